package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.peltara.preload.PremiumPrefs;
import com.peltara.startup.DeviceEventStartTask;
import com.peltara.ui.v2.TheftAlertsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdminReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The theft alerts the core service was given to send. */
    private static List<String> sentAlerts() throws Exception {
        List<String> alerts = new ArrayList<String>();
        for (String entry : AppServices.getCoreService().readQueue(AppServices.getCoreService().openQueue("commands"), 100).getEntries()) {
            if (entry.contains("\"id\":\"theft_alert\"")) {
                alerts.add(new String(Base64.decode(entry.replaceAll(".*\"payload\":\"([^\"]*)\".*", "$1"), Base64.DEFAULT)));
            }
        }
        return alerts;
    }

    @Test
    public void alertsTurnedOnFireOnAFailedUnlockWithAPhotoAndOnAChangedSim() throws Exception {
        PremiumPrefs.getInstance().setUserActivated();
        for (int i = 0; i < 100 && !UriListenerRegistry.getInstance().listenerMap.containsKey("./flexilis/config/features/enabled"); i++) {
            Thread.sleep(50);
        }
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"theft_alerts/rollout_an\"/><feature name=\"theft_alerts/entitlements/premium\"/></features>");
        for (int i = 0; i < 100 && !FeatureManager.getInstance().isFeatureEnabled("theft_alerts/rollout_an"); i++) {
            Thread.sleep(50);
        }
        TheftAlertsActivity screen = Robolectric.buildActivity(TheftAlertsActivity.class).setup().get();
        ViewGroup toggles = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        toggles.getChildAt(0).performClick();
        toggles.getChildAt(1).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf((DevicePolicyManager) app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, DeviceAdminReceiver.class));
        new DeviceAdminReceiver().onReceive(app, new Intent("android.app.action.DEVICE_ADMIN_ENABLED"));
        assertTrue(((CheckBox) toggles.getChildAt(1)).isChecked());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        new DeviceAdminReceiver().onReceive(app, new Intent("android.app.action.ACTION_PASSWORD_FAILED"));
        List<String> alerts = sentAlerts();
        assertEquals(1, alerts.size());
        assertTrue(alerts.get(0), alerts.get(0).contains("\"type\":\"INVALID_PASSWORD\"") && alerts.get(0).contains("\"photo\""));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimSerialNumber("8901-first");
        new DeviceEventStartTask().onThreadStart(app);
        shadowOf(telephony).setSimSerialNumber("8901-second");
        new DeviceEventStartTask().onThreadStart(app);
        alerts = sentAlerts();
        assertTrue(alerts.toString(), alerts.size() == 1 && alerts.get(0).contains("\"type\":\"SIM_CHANGE\""));
    }
}
