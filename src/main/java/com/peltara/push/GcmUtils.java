/*
 * Starts GCM registration on a background task. When that task delivers an ID, this class records
 * the current app version in default shared preferences and updates the PushRegistry entry.
 * isAppVersionChanged compares the stored version with the running one, so callers can tell
 * whether the last registration was made under a different build.
 */
package com.peltara.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.utils.DeviceIdProvider;

public class GcmUtils
{
  private static GcmUtils instance;
  
  public static synchronized GcmUtils getInstance()
  {
    if ( instance == null )
      instance = new GcmUtils();
    return instance;
  }
  
  public void register( Context context )
  {
    AppLogger.logInfo( "GCMUtils.register called" );
    registerInBackground( context );
  }
  
  /**
   * The version is committed before the registry check, so it is stored even when the ID is
   * unchanged. The registration is replaced only when none exists or its ID differs from regId,
   * and the new one is tagged "GCM".
   */
  protected static void storeRegistrationId( Context context, String regId )
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
        LookoutApplication.getContext() );
    
    int appVersion = DeviceIdProvider.getInstance().getAppVersionCode( context );
    prefs.edit().putInt( "app_version", appVersion ).commit();
    
    PushRegistry registry = PushRegistry.getInstance();
    PushRegistration registration = registry.getRegistration();
    if ( registration == null ||
        ! registration.getRegistrationId().equals( regId ) )    
    {
      AppLogger.logInfo( "Received regID is new, overwriting old." );

      registry.setRegistration( new PushRegistration( regId, "GCM" ) );
    }
  }//storeRegistrationId
  
  private static void registerInBackground( Context context )
  {
    GcmRegistrationTask task = new GcmRegistrationTask( context );
    task.execute( new Void[]{ null, null, null } );
  }//registerInBackground
  
  public static boolean isAppVersionChanged( Context context )
  {
    boolean versionChanged = false;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
        LookoutApplication.getContext() );
    // Integer.MIN_VALUE stands for a version that was never stored, so the method returns true
    // until a registration has been saved.
    int registeredVersion = prefs.getInt( "app_version", 
        Integer.MIN_VALUE );
    int currentVersion = DeviceIdProvider.getInstance().getAppVersionCode( context );
    if ( registeredVersion != currentVersion ) 
      versionChanged = true;
    
    return versionChanged;
  }//isAppVersionChanged
}
