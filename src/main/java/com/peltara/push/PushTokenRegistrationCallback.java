/*
 * Receives the outcome of a push token command. An enabled result saves the token through
 * PhoneInfo, a disabled result is logged as an error, and a result that is neither is ignored.
 */
package com.peltara.push;

import com.peltara.AppLogger;
import com.peltara.PhoneInfo;
import com.peltara.core.comm.IStatusCallback;
import com.peltara.core.comm.commands.CommandResult;
import com.peltara.core.comm.commands.ICommand;

class PushTokenRegistrationCallback implements IStatusCallback
{
  final PushRegistry owner;
  final PhoneInfo phoneInfo;
  final String token;
  
  PushTokenRegistrationCallback( PushRegistry owner, PhoneInfo phoneInfo, 
      String token )
  {
    this.owner = owner;
    this.phoneInfo = phoneInfo;
    this.token = token;
  }//PushTokenRegistrationCallback
  
  public void setResults( ICommand command, CommandResult result )
  {
    if ( result.isEnabled() )
      phoneInfo.savePushTokenRegistrationIdConfiguration( token );
    else if ( result.isDisabled() )
      AppLogger.logError( "Push Token Replace Command failed" );
  }//setResults
  
}
