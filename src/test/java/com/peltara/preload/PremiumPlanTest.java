package com.peltara.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peltara.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PremiumPlanTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    private static SubscriptionInfo info(PlanType plan, Calendar expiry) {
        return new SubscriptionInfo(plan, plan.getLabel(), expiry, "verified", "order-1", false);
    }

    @Test
    public void aNewUserIsFreeAndAnUnknownPlanIsNotPremium() {
        assertEquals(PlanType.FREE, PremiumSubscription.getInstance().getPlanType());
        assertFalse(PremiumPrefs.getInstance().isPremiumPlan());
        PremiumSubscription.getInstance().update(info(PlanType.fromLabel("gold"), daysFromNow(30)), false);
        assertFalse(PremiumPrefs.getInstance().isPremiumPlan());
        PremiumSubscription.getInstance().update(info(PlanType.TRIAL, daysFromNow(30)), false);
        assertTrue(PremiumPrefs.getInstance().isPremiumPlan());
    }

    @Test
    public void onlyARepeatedFreeStateClearsTheWelcome() {
        PremiumPrefs prefs = PremiumPrefs.getInstance();
        prefs.setWelcomeToPremiumShown();
        PremiumSubscription.getInstance().update(info(PlanType.FREE, daysFromNow(0)), false);
        assertTrue(prefs.isWelcomeToPremiumShown());
        PremiumSubscription.getInstance().update(info(PlanType.FREE, daysFromNow(0)), false);
        assertFalse(prefs.isWelcomeToPremiumShown());
    }

    @Test
    public void anAfternoonCountsTheDaysToAMorningExpiry() {
        // Local time is made 14:xx; the expiry is at 01:00 three days on.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 14 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset)));
        Calendar expiry = daysFromNow(3);
        expiry.set(Calendar.HOUR_OF_DAY, 1);
        assertEquals(3, info(PlanType.PRO, expiry).daysRemaining());
    }

    @Test
    public void theTrialGraceLastsSixDaysAfterTheCachedExpiryAndLeavesTheExpiry() {
        Calendar expiry = daysFromNow(20);
        long expiryMillis = expiry.getTimeInMillis();
        SubscriptionInfo trial = info(PlanType.TRIAL, expiry);
        assertFalse(grace(trial, 2));
        assertTrue(grace(trial, -6));
        assertFalse(grace(trial, -7));
        assertFalse(grace(info(PlanType.PRO, expiry), -3));
        assertEquals(expiryMillis, trial.getExpiry().getTimeInMillis());
    }

    private boolean grace(SubscriptionInfo info, int cachedDays) {
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("LastPremiumExpiry", DateUtils.formatDate(daysFromNow(cachedDays))).commit();
        return info.isInTrialGracePeriod(context);
    }
}
