/*
 * Runnable that unchecks the avToggle of its handler's activity and sets AvSettings to disabled.
 */
package com.peltara.ui.v2;

class UncheckAlertsRunnable
  implements Runnable
{
  final AvToggleHandler owner;
  
  UncheckAlertsRunnable(AvToggleHandler handler)
  {
    this.owner = handler;
  }
  
  public void run()
  {
    this.owner.activity.avToggle.setChecked(false);
    com.peltara.utils.AvSettings.getInstance().setEnabled(false);
  }
}
