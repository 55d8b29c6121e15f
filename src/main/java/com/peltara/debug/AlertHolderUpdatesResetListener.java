/*
 * Dialog click handler that resets the process-wide SystemConfig singleton when its button is
 * pressed.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

class AlertHolderUpdatesResetListener
    implements android.content.DialogInterface.OnClickListener
{

  AlertHolderUpdatesResetListener(DebugAlertHolder debugalertholder)
  {
    holder = debugalertholder;
  }

  /**
   * The dialog and button index are ignored, so any button wired to this listener performs the
   * same reset.
   */
  public void onClick(DialogInterface dialoginterface, int i)
  {
    SystemConfig.getInstance().reset();
  }

  final DebugAlertHolder holder;
}
