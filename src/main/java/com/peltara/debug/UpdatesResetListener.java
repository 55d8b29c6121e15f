/*
 * Stateless dialog click handler that resets the SystemConfig singleton on any button press.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

final class UpdatesResetListener
    implements android.content.DialogInterface.OnClickListener
{

  UpdatesResetListener()
  {
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    SystemConfig.getInstance().reset();
  }
}
