/*
 * Receives the outcome of a push token type command. The type is saved through PhoneInfo when the
 * result is enabled, an error is logged when it is disabled, and any other result is ignored.
 */
package com.peltara.push;

import com.peltara.AppLogger;
import com.peltara.PhoneInfo;
import com.peltara.core.comm.IStatusCallback;
import com.peltara.core.comm.commands.CommandResult;
import com.peltara.core.comm.commands.ICommand;

class PushTokenTypeCallback implements IStatusCallback
{
  final PushRegistry owner;
  final PhoneInfo phoneInfo;
  final String type;
  
  PushTokenTypeCallback( PushRegistry owner, PhoneInfo phoneInfo, 
      String type )
  {
    this.owner = owner;
    this.phoneInfo = phoneInfo;
    this.type = type;
  }//PushTokenTypeCallback
  
  public void setResults( ICommand command, CommandResult result )
  {
    if ( result.isEnabled() )
      phoneInfo.savePushTokenTypeConfiguration( type );
    else if ( result.isDisabled() )
      AppLogger.logError( "Push Token Type Replace Command failed" );
  }//setResults

}
