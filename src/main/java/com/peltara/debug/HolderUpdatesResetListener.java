/*
 * Dialog click handler that resets the shared SystemConfig singleton whichever button is pressed;
 * it does the same as the alert-holder variant but takes a DebugDialogHolder.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

class HolderUpdatesResetListener
    implements android.content.DialogInterface.OnClickListener
{

  HolderUpdatesResetListener(DebugDialogHolder debugdialogholder)
  {
    holder = debugdialogholder;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    SystemConfig.getInstance().reset();
  }

  final DebugDialogHolder holder;
}
