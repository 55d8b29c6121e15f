package com.peltara.ui.v2;

import android.widget.CompoundButton;

import com.peltara.theft.TheftAlertType;

class AlertToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  final TheftAlertType alert;
  
  AlertToggleListener(TheftAlertsActivity paramTheftAlertsActivity, TheftAlertType paramTheftAlertType)
  {
    this.activity = paramTheftAlertsActivity;
    this.alert = paramTheftAlertType;
  }
  
  /**
   * Saves the new enabled state for this one alert type first, then lets the activity act on the
   * same alert and value.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.activity.alertSettings.setAlertEnabled(this.alert, paramBoolean);
    TheftAlertsActivity.access$4000(this.activity, this.alert, paramBoolean);
  }
}
