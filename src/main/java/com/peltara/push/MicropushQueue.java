package com.peltara.push;

import android.os.Handler;
import android.os.Looper;

import com.peltara.AppLogger;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.queue.RequestQueue;
import com.peltara.network.queue.RequestQueues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The push registrations still to be sent to the server. Flushing hands them to the push token
 * service's request queue, which keeps them until they are sent; until that queue exists (it is
 * made at the start) they wait here, and a flush is tried again a minute later.
 */
public class MicropushQueue
{
  static final String SERVICE = "push_tokens";
  private static final long RETRY_DELAY_MS = 60000L;

  private static MicropushQueue instance;

  private final LinkedList pending = new LinkedList();

  public static synchronized MicropushQueue getInstance()
  {
    if ( instance == null )
      instance = new MicropushQueue();
    return instance;
  }

  public synchronized void enqueue( PushRegistration registration )
  {
    pending.add( registration );
    flush();
  }

  public synchronized void flush()
  {
    RequestQueue queue = RequestQueues.getQueue( SERVICE );
    if ( queue == null )
    {
      if ( !pending.isEmpty() )
        new Handler( Looper.getMainLooper() ).postDelayed( new QueueProcessorTask(), RETRY_DELAY_MS );
      return;
    }
    while ( !pending.isEmpty() )
    {
      PushRegistration registration = (PushRegistration) pending.removeFirst();
      try
      {
        byte[] body = new JSONObject().put( "token", registration.getRegistrationId() )
            .put( "type", registration.getType() ).toString().getBytes( "UTF-8" );
        queue.add( new LookoutRestRequestBuilder( null, HttpMethod.POST, ContentType.JSON )
            .setServiceName( SERVICE ).setBody( body ).build() );
      }
      catch ( JSONException | java.io.UnsupportedEncodingException e )
      {
        AppLogger.logError( "Couldn't write the push token request", e );
      }
    }
  }
}
