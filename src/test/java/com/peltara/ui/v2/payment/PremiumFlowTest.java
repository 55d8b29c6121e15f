package com.peltara.ui.v2.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;
import com.peltara.AppHost;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.PlanType;
import com.peltara.preload.PremiumSubscription;
import com.peltara.preload.SubscriptionInfo;
import com.peltara.security.safebrowsing.SafeBrowsingSettings;
import com.peltara.ui.v2.TryPremiumTrial2ButtonsActivity;
import com.peltara.utils.PremiumState;
import com.peltara.utils.PremiumUpgradeLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PremiumFlowTest {

    @After
    public void unpaid() {
        MarketBillingService.setPaid(false);
    }

    private static Activity next(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUpgradeIsPaidOnlyWhenTheStoreSaysSoAndThenSwitchesOnWhatTheUserPicks() throws Exception {
        Activity start = AppHost.launch();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(start.getPackageManager()).installPackage(store);
        SafeBrowsingSettings.getInstance().setEnabled(false, start);

        PremiumUpgradeLauncher.getInstance().startUpgrade(start);
        Activity upgrade = next(start);
        assertEquals(PremiumUpgradeActivity.class, upgrade.getClass());
        upgrade.findViewById(R.id.offer_primary).performClick();
        Activity options = next(upgrade);
        options.findViewById(R.id.offer_primary).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(start.getString(R.string.billing_purchase_failed), text(options, R.id.offer_status));
        assertFalse(PremiumState.getInstance().isPremium());

        MarketBillingService.setPaid(true);
        options.findViewById(R.id.offer_primary).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PremiumState.getInstance().isPremium());
        Activity confirmation = next(options);
        ViewGroup steps = (ViewGroup) confirmation.findViewById(R.id.confirmation_steps);
        for (int i = 0; i < steps.getChildCount(); i++) {
            View row = steps.getChildAt(i);
            if (((TextView) row.findViewById(R.id.step_title)).getText().toString()
                    .equals(start.getString(R.string.v2_billing_confirmation_enable_safe_browsing))) {
                row.findViewById(R.id.step_toggle).performClick();
            }
        }
        confirmation.findViewById(R.id.confirmation_confirm).performClick();
        assertTrue(SafeBrowsingSettings.getInstance().isEnabled(start));
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void aTrialTheBackendDoesNotAnswerEndsUnableToConnect() throws Exception {
        Activity start = AppHost.launch();
        Activity trial = Robolectric.buildActivity(TryPremiumTrial2ButtonsActivity.class,
                new Intent(start, TryPremiumTrial2ButtonsActivity.class)).setup().get();
        trial.findViewById(R.id.offer_primary).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(start.getString(R.string.unable_to_connect),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test(timeout = 60000)
    public void aPremiumStateAnswerClosesTheTrialOfferBeforeTheTimeout() throws Exception {
        Activity start = AppHost.launch();
        Activity trial = Robolectric.buildActivity(TryPremiumTrial2ButtonsActivity.class,
                new Intent(start, TryPremiumTrial2ButtonsActivity.class)).setup().get();
        trial.findViewById(R.id.offer_primary).performClick();
        ShadowLooper.idleMainLooper();
        PremiumSubscription.getInstance().update(new SubscriptionInfo(PlanType.FREE, "free",
                Calendar.getInstance(), "verified", null, false), false);
        while (!trial.isFinishing()) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
