/*
 * Handles a switch change for an alert that needs device-admin rights. It does not store the new
 * checked state; it registers an AdminResultCallback with DeviceAdminReceiver and then asks
 * DeviceAdminUtils to request device admin for the activity.
 */
package com.peltara.ui.v2;

import android.widget.CompoundButton;

import com.peltara.DeviceAdminReceiver;
import com.peltara.theft.TheftAlertType;

class AdminToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  final TheftAlertType alert;
  
  AdminToggleListener(TheftAlertsActivity activity, TheftAlertType alert)
  {
    this.activity = activity;
    this.alert = alert;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Detaching the listener first means later changes to this button no longer reach this
    // listener.
    buttonView.setOnCheckedChangeListener(null);
    DeviceAdminReceiver.addEnableListener(new AdminResultCallback(this));
    com.peltara.utils.DeviceAdminUtils.getInstance().requestDeviceAdmin(this.activity);
  }
}
