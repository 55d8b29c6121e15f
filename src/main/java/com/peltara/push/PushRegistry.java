package com.peltara.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.PhoneInfo;
import com.peltara.core.comm.commands.EmptyCommand;
import com.peltara.core.comm.payload.BytesPayload;

/**
 * Keeps the device's push registration. A new one is handed to the core service as two commands,
 * the token and its type (their callbacks save each once the core has taken it), and queued for
 * the server's push token service.
 */
public class PushRegistry
{
  static final String PUSH_TOKEN_COMMAND = "push_token_replace";
  static final String PUSH_TOKEN_TYPE_COMMAND = "push_token_type_replace";

  private static PushRegistry instance;

  public static synchronized PushRegistry getInstance()
  {
    if ( instance == null )
      instance = new PushRegistry();
    return instance;
  }

  public synchronized PushRegistration getRegistration()
  {
    SharedPreferences prefs = prefs();
    String id = prefs.getString( "push_registration_id", null );
    return id == null ? null : new PushRegistration( id, prefs.getString( "push_registration_type", null ) );
  }

  public void setRegistration( PushRegistration registration )
  {
    synchronized ( this )
    {
      prefs().edit().putString( "push_registration_id", registration.getRegistrationId() )
          .putString( "push_registration_type", registration.getType() ).commit();
    }
    PhoneInfo phoneInfo = PhoneInfo.getInstance();
    try
    {
      EmptyCommand token = new EmptyCommand( PUSH_TOKEN_COMMAND,
          new BytesPayload( registration.getRegistrationId() ) );
      token.setStatusCallback( new PushTokenRegistrationCallback( this, phoneInfo,
          registration.getRegistrationId() ) );
      AppServices.getCoreService().sendCommand( token );

      EmptyCommand type = new EmptyCommand( PUSH_TOKEN_TYPE_COMMAND, new BytesPayload( registration.getType() ) );
      type.setStatusCallback( new PushTokenTypeCallback( this, phoneInfo, registration.getType() ) );
      AppServices.getCoreService().sendCommand( type );
    }
    catch ( ConfigException | java.io.UnsupportedEncodingException e )
    {
      AppLogger.logError( "Couldn't hand the push token to the core", e );
    }
    MicropushQueue.getInstance().enqueue( registration );
  }

  private static SharedPreferences prefs()
  {
    return PreferenceManager.getDefaultSharedPreferences( LookoutApplication.getContext() );
  }
}
