package com.peltara.ui.v2.walk1st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peltara.AppHost;
import com.peltara.AppServices;
import com.peltara.backend.StandIn;
import com.peltara.gadgetguardian.R;
import com.peltara.registration.RegistrationClient;
import com.peltara.ui.LoadDispatchActivity;
import com.peltara.ui.v2.Dashboard;
import com.peltara.ui.v2.Settings;
import com.peltara.ui.v2.walk1st.dualapk.DualApkRegistrationPreventionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
    @Rule
    public final StandIn backend = new StandIn();

    /** The screen the activity started last, built and shown; it must be of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static <T extends Activity> T clickNext(Activity step, Class<T> expected) {
        step.findViewById(R.id.walkthrough_next).performClick();
        return next(step, expected);
    }

    /** The first screen of the rule's flow, shown. */
    private static Activity firstScreen(WalkthroughRule rule) {
        return (Activity) Robolectric.buildActivity(rule.createFlow().getFirstActivity()).setup().get();
    }

    /** Starts the launcher as a new user (the core service outlives a test, so it is reset). */
    private static Activity launch() throws Exception {
        AppServices.getCoreService().setActive(false);
        return AppHost.launch();
    }

    @After
    public void deactivate() throws Exception {
        AppServices.getCoreService().setActive(false);
    }

    /** This build is the retail partner's branded package, so a new user gets its walkthrough. */
    @Test(timeout = 120000)
    public void newUserCreatesAnAccountThroughTheWalkthroughAndGetsTheDashboard() throws Exception {
        final Activity splash = next(launch(), BbssSplashScreenActivity.class);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return splash.isFinishing();
            }
        });
        Activity welcome = next(splash, BbssProductWalkthroughWelcomeActivity.class);
        assertTrue(AppHost.visibleText(welcome).contains("Welcome to Gadget Guardian"));
        Activity backup = clickNext(welcome, BbssProductWalkthroughBackupActivity.class);
        ProductWalkthroughLocateActivity locate = clickNext(backup, BbssProductWalkthroughLocateActivity.class);
        ((CheckBox) locate.findViewById(R.id.walkthrough_check)).setChecked(false);
        CreateAccountNewActivity create = clickNext(locate, BbssCreateAccountActivity.class);
        assertFalse(Settings.isMissingDeviceEnabled(create));

        create.findViewById(R.id.create_account_submit).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(create.getString(R.string.empty_values_error), shadowOf(alert).getMessage().toString());
        alert.dismiss();
        assertTrue(create.findViewById(R.id.create_account_submit).isEnabled());
        assertNull(RegistrationClient.getSavedResult());

        ((EditText) create.findViewById(R.id.create_account_email)).setText("new@example.com");
        ((EditText) create.findViewById(R.id.create_account_password)).setText("secret");
        create.findViewById(R.id.create_account_submit).performClick();
        final Activity screen = create;
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertEquals(backend.server.accountId("new@example.com"), RegistrationClient.getSavedResult().getUserId());
        assertTrue(AppServices.getInstance().getActivationStatus().isActivated());
        Activity launcher = next(create, LoadDispatchActivity.class);
        assertEquals(Dashboard.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the other edition installed, this one only says so. */
    @Test(timeout = 120000)
    public void otherEditionInstalledPreventsRegistration() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.peltara";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        Activity prevention = next(launch(), DualApkRegistrationPreventionActivity.class);
        assertTrue(AppHost.visibleText(prevention).contains("Another edition"));
    }

    /** Shadowed by the branded flow in this build, each carrier rule picks its flow by network operator. */
    @Test(timeout = 120000)
    public void carrierRulesPickTheirFlowByNetworkOperator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        KddiWalkthroughRule kddi = new KddiWalkthroughRule();
        assertFalse(kddi.isEnabled());
        phone.setSimOperator("44050");
        assertTrue(kddi.isEnabled());
        KddiCreateAccountNewActivity create = (KddiCreateAccountNewActivity) firstScreen(kddi);
        assertFalse(create.findViewById(R.id.create_account_submit).isEnabled());
        ((CheckBox) create.findViewById(R.id.kddi_terms)).setChecked(true);
        assertTrue(create.findViewById(R.id.create_account_submit).isEnabled());

        phone.setSimOperator("23430");
        assertTrue(new EeWalkthroughRule().isEnabled());
        clickNext(firstScreen(new EeWalkthroughRule()), CreateAccountNewActivity.class);

        phone.setSimOperator("26201");
        assertTrue(new DtWalkthroughRule().isEnabled());
        clickNext(firstScreen(new DtWalkthroughRule()), DTCreateAccountNewActivity.class);
    }
}
