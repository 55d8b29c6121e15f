/*
 * Switch listener that detaches itself from the button on the first change, then calls the
 * activity's handleAlertToggle without passing the new checked state.
 */
package com.peltara.ui.v2;

import android.widget.CompoundButton;

class ToggleResetListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  
  ToggleResetListener(TheftAlertsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    buttonView.setOnCheckedChangeListener(null);
    this.activity.handleAlertToggle();
  }
}
