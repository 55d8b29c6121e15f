package com.peltara.utils;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.peltara.DeviceAdminReceiver;
import com.peltara.gadgetguardian.R;

/**
 * Asks the user to make the app a device administrator, and gives that up again.
 */
public class DeviceAdminUtils {
    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(DeviceAdminUtils.class);
    private static final DeviceAdminUtils instance = new DeviceAdminUtils();

    public static DeviceAdminUtils getInstance() {
        return instance;
    }

    private static ComponentName admin(Context context) {
        return new ComponentName(context, DeviceAdminReceiver.class);
    }

    private static DevicePolicyManager policyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public boolean isAdminActive(Context context) {
        return policyManager(context).isAdminActive(admin(context));
    }

    public void requestDeviceAdmin(Activity activity) {
        activity.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin(activity))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_explanation)));
    }

    public void removeDeviceAdmin(Activity activity) {
        if (isAdminActive(activity)) {
            policyManager(activity).removeActiveAdmin(admin(activity));
        }
    }
}
