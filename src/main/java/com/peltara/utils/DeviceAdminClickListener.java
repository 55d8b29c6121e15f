/*
 * Click listener bound to one Activity; a click on any view asks the shared DeviceAdminUtils to
 * request device admin for that activity.
 */
package com.peltara.utils;

import android.app.Activity;
import android.view.View;

final class DeviceAdminClickListener implements View.OnClickListener {

    final Activity activity;
    
    DeviceAdminClickListener(final Activity activity) {
        this.activity = activity;
    } 
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        DeviceAdminUtils.getInstance().requestDeviceAdmin(activity);
    }
}
