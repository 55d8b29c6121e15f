package com.peltara.ui.v2;

class UncheckAlertsRunnable
  implements Runnable
{
  final AvToggleHandler owner;
  
  UncheckAlertsRunnable(AvToggleHandler paramAvToggleHandler)
  {
    this.owner = paramAvToggleHandler;
  }
  
  /**
   * Unchecks the toggle first, then disables the stored AvSettings flag to match.
   */
  public void run()
  {
    this.owner.activity.avToggle.setChecked(false);
    com.peltara.utils.AvSettings.getInstance().setEnabled(false);
  }
}
