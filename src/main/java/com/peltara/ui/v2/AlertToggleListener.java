/*
 * Stores a switch change for one theft alert type in the activity's alertSettings, then passes the
 * alert and its new state to TheftAlertsActivity.access$4000.
 */
package com.peltara.ui.v2;

import android.widget.CompoundButton;

import com.peltara.theft.TheftAlertType;

class AlertToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  final TheftAlertType alert;
  
  AlertToggleListener(TheftAlertsActivity activity, TheftAlertType alert)
  {
    this.activity = activity;
    this.alert = alert;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.alertSettings.setAlertEnabled(this.alert, isChecked);
    TheftAlertsActivity.access$4000(this.activity, this.alert, isChecked);
  }
}
