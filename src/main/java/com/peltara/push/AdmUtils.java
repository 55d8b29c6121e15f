/*
 * Checks whether the ADM messaging classes can be loaded, and starts ADM registration only when
 * the device has no registration ID yet. Callers reach it through a lazily created singleton.
 */
package com.peltara.push;

import android.content.Context;

import com.amazon.device.messaging.ADM;
import com.peltara.AppLogger;

public class AdmUtils
{
  private static AdmUtils instance;
  
  public static synchronized AdmUtils getInstance()
  {
    if ( instance == null )
      instance = new AdmUtils();
    return instance;
  }
  
  public boolean isSupported()
  {
    boolean bSupported = false;
    try
    {
      // Loading the class by name turns a missing library into a ClassNotFoundException, which is
      // logged and reported as false.
      Class.forName( "com.amazon.device.messaging.ADM" );
      bSupported = true;
    }//try
    catch ( ClassNotFoundException e )
    {
      AppLogger.logWarn( "ADM not supported", e );
    }//catch - ClassNotFoundException
    
    return bSupported;
  }//isSupported
  
  public void register( Context context )
  {
    ADM adm = createAdm( context );
    if ( adm.getRegistrationId() == null )
    {
      AppLogger.logInfo( "ADMUtils.register called" );
      adm.startRegister();
    }
  }//register
  
  public ADM createAdm( Context context )
  {
    return new ADM( context );
  }//createAdm
}//class
