package com.peltara.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ImageView;

import com.peltara.AppHost;
import com.peltara.AppServices;
import com.peltara.CustomMessageBox;
import com.peltara.FlexilisJni;
import com.peltara.StatusSettingsCore;
import com.peltara.backend.StandIn;
import com.peltara.events.Event;
import com.peltara.events.EventStore;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.AboutActivity;
import com.peltara.ui.AntiVirusSettings;
import com.peltara.ui.CustomMessageBoxActivity;
import com.peltara.ui.LegalActivity;
import com.peltara.utils.AvSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The core service outlives a test: the next one starts on a device not activated. */
    @After
    public void deactivate() throws Exception {
        AppServices.getCoreService().setActive(false);
    }

    /** The launcher run on an activated device: the Dashboard it opens, set up. */
    static ActivityController<Dashboard> openDashboard() throws Exception {
        AppServices.getCoreService().setActive(true);
        Activity launcher = AppHost.launch();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(Dashboard.class, next).setup();
    }

    /** Waits until the tile's status icon is the given drawable. */
    static void awaitStatus(final Dashboard dashboard, final int tile, final int icon) throws Exception {
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                ImageView status = (ImageView) dashboard.findViewById(tile).findViewById(R.id.dashboard_button_status);
                return status.getDrawable() != null && shadowOf(status.getDrawable()).getCreatedFromResId() == icon;
            }
        });
    }

    @Test
    public void dashboardShowsEachModuleAndAntiVirusOffShowsOnItsTile() throws Exception {
        ActivityController<Dashboard> controller = openDashboard();
        Dashboard dashboard = controller.get();
        awaitStatus(dashboard, R.id.dashboard_security, R.drawable.v2_ic_status_check);
        awaitStatus(dashboard, R.id.dashboard_missing_device, R.drawable.v2_ic_status_check);

        dashboard.findViewById(R.id.dashboard_security).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AntiVirusSettings.class.getName(), opened.getComponent().getClassName());

        AntiVirusSettings settings = Robolectric.buildActivity(AntiVirusSettings.class, opened).setup().get();
        CheckBoxPreference antivirus = (CheckBoxPreference) settings.findPreference("antivirus");
        Preference.OnPreferenceChangeListener toggle = antivirus.getOnPreferenceChangeListener();
        assertFalse(toggle.onPreferenceChange(antivirus, false));
        assertTrue(AvSettings.getInstance().isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(antivirus.isChecked());
        assertFalse(AvSettings.getInstance().isEnabled());

        controller.pause().resume();
        awaitStatus(dashboard, R.id.dashboard_security, R.drawable.v2_ic_status_disabled);
    }

    @Test
    public void tilesMapTheColoursTheCoreReportsAndASwitchedOffModule() throws Exception {
        Dashboard dashboard = openDashboard().get();
        StatusSettingsCore status = new StatusSettingsCore();
        status.setColor(StatusSettingsCore.SECURITY, StatusColor.RED);
        status.setColor(StatusSettingsCore.MISSING_DEVICE, StatusColor.YELLOW);
        AppServices.getCoreService().applyStatusSettings(status);
        awaitStatus(dashboard, R.id.dashboard_security, R.drawable.v2_ic_status_malware);
        awaitStatus(dashboard, R.id.dashboard_missing_device, R.drawable.v2_ic_status_warning);
        // Theft alerts are not rolled out to this device: the tile offers them as premium.
        awaitStatus(dashboard, R.id.dashboard_theft_alerts, R.drawable.v2_ic_status_free);
        // The server backs up no kind of data here: backup shows as off.
        awaitStatus(dashboard, R.id.dashboard_backup, R.drawable.v2_ic_status_disabled);

        // PREMIUM and DISABLED are not module colours: the tile falls back to OK.
        status.setColor(StatusSettingsCore.SECURITY, StatusColor.PREMIUM);
        status.setColor(StatusSettingsCore.MISSING_DEVICE, StatusColor.GREEN);
        AppServices.getCoreService().applyStatusSettings(status);
        awaitStatus(dashboard, R.id.dashboard_security, R.drawable.v2_ic_status_check);

        Settings.setMissingDeviceEnabled(false, dashboard);
        dashboard.refresh();
        awaitStatus(dashboard, R.id.dashboard_missing_device, R.drawable.v2_ic_status_disabled);
        status.setColor(StatusSettingsCore.SECURITY, StatusColor.GREEN);
        AppServices.getCoreService().applyStatusSettings(status);
    }

    @Test
    public void serverMessageBoxOpensAndItsButtonFollowsItsLink() throws Exception {
        openDashboard();
        FlexilisJni.FLX_AD_JNI_DisplayCustomMessageBox(new CustomMessageBox("News", "See what is new", "Open", "", "",
                "", 0, "https://www.vendor.example/news", 0, "", 0, "", 0, 2, 2));
        final Intent[] shown = new Intent[1];
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return shown[0] != null;
            }
        });
        CustomMessageBoxActivity box = Robolectric.buildActivity(CustomMessageBoxActivity.class, shown[0]).setup().get();
        assertTrue(AppHost.visibleText(box).contains("See what is new"));

        box.findViewById(R.id.message_box_button1).performClick();
        Intent link = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.vendor.example/news", link.getDataString());
        assertTrue(box.isFinishing());
    }

    @Test
    public void timelineListsTheStoredEventsAndAboutOpensLegal() throws Exception {
        EventStore.getInstance().saveEvent(new Event(401));
        EventStore.getInstance().saveEvent(new Event(800));
        Dashboard dashboard = openDashboard().get();
        ShadowLooper.idleMainLooper();
        String text = AppHost.visibleText(dashboard);
        assertTrue(text, text.contains("Your premium status was updated."));
        assertTrue(text, text.contains("Premium is active on your plan."));

        shadowOf(dashboard).clickMenuItem(R.id.menu_about);
        Intent about = shadowOf(dashboard).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutActivity.findViewById(R.id.about_legal).performClick();
        assertEquals(LegalActivity.class.getName(),
                shadowOf(aboutActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
