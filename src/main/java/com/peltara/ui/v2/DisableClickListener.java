/*
 * Dialog button handler that removes device-admin rights through DeviceAdminUtils using the
 * activity's host activity, then hands a new FeatureDisabledEvent to the bus from EventBusHolder.
 */
package com.peltara.ui.v2;

import android.content.DialogInterface;

class DisableClickListener
  implements DialogInterface.OnClickListener
{
  final TheftAlertsActivity activity;
  
  DisableClickListener(TheftAlertsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    com.peltara.utils.DeviceAdminUtils.getInstance().removeDeviceAdmin(this.activity.getHostActivity());
    com.peltara.eventbus.EventBusHolder.getBus().a(new com.peltara.eventbus.events.FeatureDisabledEvent());
  }
}
