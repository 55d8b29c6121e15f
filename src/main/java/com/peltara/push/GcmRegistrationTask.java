/*
 * Runs GCM registration on an AsyncTask worker thread. A successful result is logged and passed to
 * GcmUtils.storeRegistrationId; an IOException is only logged, and the task returns null either
 * way.
 */
package com.peltara.push;

import android.content.Context;
import android.os.AsyncTask;

import com.peltara.AppLogger;

import java.io.IOException;

final class GcmRegistrationTask extends AsyncTask
{
  final Context context;
  
  GcmRegistrationTask( Context context )
  {
    this.context = context;
  }//GcmRegistrationTask

  @Override
  protected Object doInBackground( Object[] params )
  {
    // The cast needs the task to be executed with a Void[] array, as GcmUtils does; any other
    // array type would throw ClassCastException.
    return doRegistration( (Void[]) params );
  }//doInBackground
  
  protected Void doRegistration( Void ... params ) 
  {
    try 
    {
      String regId = com.google.android.gms.b.a_2.a( context ).a( "YOUR_GCM_SENDER_ID" );
      AppLogger.logInfo( "Registration with GCM successful. ID is " + regId );
      GcmUtils.storeRegistrationId( context, regId );
    } 
    catch ( IOException e )
    {
      AppLogger.logError( "GCM registration failure due to IOException.", e );
    }
    return null;
  }//doRegistration
}
