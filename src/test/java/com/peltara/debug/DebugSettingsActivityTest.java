package com.peltara.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.EditText;

import com.peltara.AppHost;
import com.peltara.AppServices;
import com.peltara.FeatureManager;
import com.peltara.NativeCodeImpl;
import com.peltara.app.Environment;
import com.peltara.database.SecurityStore;
import com.peltara.modules.location.LocationService;
import com.peltara.preload.PremiumPrefs;
import com.peltara.theft.TheftAlertManager;
import com.peltara.ui.DebugLogActivity;
import com.peltara.theft.event.TheftAlertListener;
import com.peltara.updates.UpdateScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(DebugSettingsActivity screen, String title) {
        ((ActionPreference) screen.findPreference(title)).onClick();
        ShadowLooper.idleMainLooper();
    }

    /** Enters the text in the latest dialog's field and presses the button. */
    private static void enter(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> sentAlerts() throws Exception {
        List<String> alerts = new ArrayList<String>();
        for (String entry : AppServices.getCoreService().readQueue(AppServices.getCoreService().openQueue("commands"), 100).getEntries()) {
            if (entry.contains("\"id\":\"theft_alert\"")) {
                alerts.add(new String(Base64.decode(entry.replaceAll(".*\"payload\":\"([^\"]*)\".*", "$1"), Base64.DEFAULT)));
            }
        }
        return alerts;
    }

    @Test(timeout = 120000)
    public void theScreenRunsTheAppsJobs() throws Exception {
        AppHost.launch();
        DebugSettingsActivity screen = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        assertTrue(screen.getPreferenceScreen().getPreferenceCount() > 5);

        click(screen, "Test UID");
        enter("  uid-42 ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("uid-42", DebugSettingsActivity.getTestUid());
        click(screen, "Test UID");
        enter("   ", DialogInterface.BUTTON_POSITIVE);
        assertNull(DebugSettingsActivity.getTestUid());

        File log = new File(Environment.getInstance().getSettingsProvider().getLogFilePath());
        log.getParentFile().mkdirs();
        FileWriter out = new FileWriter(log);
        out.write("an old log line\n");
        out.close();
        click(screen, "Clear logs");
        assertFalse(log.exists());

        click(screen, "Open the debug log");
        assertEquals(DebugLogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        while (shadowOf(app).getNextStartedService() != null) {
            // Services the start asked for.
        }
        click(screen, "Send location");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        SecurityStore.getInstance().getDatabase().execSQL("INSERT OR REPLACE INTO scannable_resource (uri, hash, data, ota_version) "
                + "VALUES ('file:///sdcard/debug-row.apk', 'ab12', '{}', 1)");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, "Generate table");
        while (ShadowAlertDialog.getLatestAlertDialog() == before) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String table = viewText(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
        assertTrue(table, table.contains("scannable_resource") && table.contains("file:///sdcard/debug-row.apk"));

        enableTheftAlerts();
        sentAlerts(); // drops the commands sent before
        click(screen, "Theft alert: start");
        TheftAlertListener.getInstance().trigger(app, true);
        assertTrue(sentAlerts().isEmpty());
        click(screen, "Theft alert: clear");
        TheftAlertListener.getInstance().trigger(app, true);
        click(screen, "SIM removed");
        List<String> alerts = sentAlerts();
        assertTrue(alerts.toString(), alerts.size() == 2 && alerts.get(0).contains("\"type\":\"INVALID_PASSWORD\"")
                && alerts.get(1).contains("\"type\":\"SIM_CHANGE\""));
        click(screen, "Theft alert: reset");
    }

    private static void enableTheftAlerts() throws Exception {
        PremiumPrefs.getInstance().setUserActivated();
        // The features arrive once the start has registered their listener.
        for (int i = 0; i < 100 && !FeatureManager.getInstance().isFeatureEnabled("theft_alerts/rollout_an"); i++) {
            ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                    "<features><feature name=\"theft_alerts/rollout_an\"/><feature name=\"theft_alerts/entitlements/premium\"/></features>");
            Thread.sleep(50);
        }
        TheftAlertManager.getInstance().setAlertsEnabled(true);
    }

    private static String viewText(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(viewText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void aCountryCodeOfOtherKeepsTheOneSet() {
        DebugSettingsActivity screen = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        click(screen, "Country code");
        enter(" jp ", DialogInterface.BUTTON_POSITIVE);
        click(screen, "Country code");
        enter("OTHER", DialogInterface.BUTTON_POSITIVE);
        assertEquals("jp", DebugSettingsActivity.prefs().getString(DebugSettingsActivity.COUNTRY_CODE, null));
    }

    @Test
    public void anUpdateDelayOfZeroLeavesTheAlarmAlone() {
        DebugSettingsActivity screen = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        click(screen, "Early update check");
        enter("0", DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(UpdateScheduler.EARLY_ALARM));
        click(screen, "Early update check");
        enter("60000", DialogInterface.BUTTON_POSITIVE);
        long due = PreferenceManager.getDefaultSharedPreferences(app).getLong(UpdateScheduler.EARLY_ALARM, 0);
        assertTrue(Math.abs(due - System.currentTimeMillis() - 60000) < 5000);
    }
}
