/*
 * Holds the attributes of one subscription, all set in the constructor, and derives day counts
 * from the expiry. Both daysRemaining and daysRemainingFromCache reduce to daysBetween: the first
 * against the stored expiry, the second against an expiry cached in the account preferences.
 * isInTrialGracePeriod builds on the cached count.
 */
package com.peltara.preload;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.utils.DateUtils;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Set of attributes describing a given subscription.
 *
 */
public class SubscriptionInfo {

    private final PlanType planType;
    private final String planName;

    private final String subscriptionId;
    private final String verificationStatus;
    private final Calendar expiry;

    private final boolean legacy;

    public SubscriptionInfo(final PlanType planType, final String planName, final Calendar expiry,
                            final String verificationStatus, final String subscriptionId, final boolean legacy) {
        this.planType = planType;
        this.planName = planName;
        this.expiry = expiry;
        this.verificationStatus = verificationStatus;
        this.subscriptionId = subscriptionId;
        this.legacy = legacy;
    }

    // Raw number of whole days between the two calendars
    public static long daysBetween(final Calendar start, final Calendar end) {
        // Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1.
        return (end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000);
    }

    /**
     * Calculates full days remaining in subscription:
     * Aligns the current time of day with the expiry's time of day
     * and shifts it back by 2 hours before counting the days
     */
    public long daysRemaining() {
        // Take the time of day from the expiry, leaving the date for the day computation
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, expiry.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, expiry.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, expiry.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, expiry.get(Calendar.MILLISECOND));
        // For example, an expiry three days ahead at 10:00 makes today 08:00, a 74-hour gap, which
        // gives 3; an expiry later today at 10:00 gives a 2-hour gap, which gives 0.
        today.add(Calendar.HOUR, -2);

        return daysBetween(today, expiry);
    }

    public boolean isVerified() {
        return verificationStatus.equalsIgnoreCase("autoverified") || verificationStatus.equalsIgnoreCase("verified");
    }

    public long daysRemainingFromCache(Context context) {
        // Works on a clone so the stored expiry is not changed; a parse failure or an absent key
        // leaves the count based on the expiry itself.
        final Calendar cachedExpiryCalendar = (Calendar) expiry.clone();
        try {
            String cachedExpiryDate = context.getSharedPreferences("account",
                    Context.MODE_PRIVATE).
                    getString("LastPremiumExpiry",
                            DateUtils.formatDate(expiry));
            cachedExpiryCalendar.setTime(DateUtils.parseDate(cachedExpiryDate));
        } catch (ParseException ex) {
             AppLogger.logError("Failed to get the cached date from the local store");
        }

        return daysBetween(Calendar.getInstance(), cachedExpiryCalendar);
    }

    public boolean isInTrialGracePeriod(Context context) {
        boolean isInTrialGracePeriod = false;
        if(planName != null && planName.equalsIgnoreCase(PlanType.TRIAL.getLabel())) {
            long days = daysRemainingFromCache(context);
            // True only for days from -6 through 0, so 0 or -6 gives true and 1 or -7 gives false;
            // it compares planName, not planType, with the trial label.
            isInTrialGracePeriod = !(days > 0 || days <= -7);
        }
        return isInTrialGracePeriod;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public boolean isPaidPlan() {
        // Anything except FREE and BETA counts as paid, including UNDIFFERENTIATED.
        return planType != PlanType.FREE && planType != PlanType.BETA;
    }

    public Calendar getExpiry() {
        return expiry;
    }

    public boolean isLegacy() {
        return legacy;
    }

    public String getPlanName() {
        return planName;
    }

    public boolean isFreeOnly() {
        return planType == PlanType.FREE && !isLegacy();
    }

}
