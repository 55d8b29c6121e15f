package com.peltara.ui.v2;

import android.widget.CompoundButton;

import com.peltara.DeviceAdminReceiver;
import com.peltara.theft.TheftAlertType;

class AdminToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TheftAlertsActivity activity;
  final TheftAlertType alert;
  
  AdminToggleListener(TheftAlertsActivity paramTheftAlertsActivity, TheftAlertType paramTheftAlertType)
  {
    this.activity = paramTheftAlertsActivity;
    this.alert = paramTheftAlertType;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Removes itself, so repeated check changes don't register more callbacks or repeat the admin
    // request.
    paramCompoundButton.setOnCheckedChangeListener(null);
    // The callback is registered before the device admin request is made.
    DeviceAdminReceiver.addEnableListener(new AdminResultCallback(this));
    com.peltara.utils.DeviceAdminUtils.getInstance().requestDeviceAdmin(this.activity);
  }
}
