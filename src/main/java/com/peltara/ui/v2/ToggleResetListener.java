package com.peltara.ui.v2;

import android.widget.CompoundButton;

class ToggleResetListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  
  ToggleResetListener(TheftAlertsActivity paramTheftAlertsActivity)
  {
    this.activity = paramTheftAlertsActivity;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Removes itself, so later check changes on this button no longer reach handleAlertToggle.
    paramCompoundButton.setOnCheckedChangeListener(null);
    this.activity.handleAlertToggle();
  }
}
