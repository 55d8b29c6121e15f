package com.peltara.preload;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.LookoutApplication;
import com.peltara.ParcelableWithUri;
import com.peltara.UriListenerRegistry;
import com.peltara.utils.DateUtils;

import java.util.Calendar;

/**
 * The device's current subscription, as last reported. It is kept in the "account" preferences,
 * where SubscriptionInfo also finds the last expiry date. With nothing reported the plan is free.
 */
public class PremiumSubscription {

    /** Announced on the URI bus after each new premium state. */
    public static final String PREMIUM_STATE_URI = "./flexilis/account/premium_state";

    static final String PLAN_TYPE = "PlanType";
    static final String PLAN_NAME = "PlanName";
    static final String EXPIRY = "PremiumExpiry";
    static final String LAST_EXPIRY = "LastPremiumExpiry";
    static final String VERIFICATION_STATUS = "VerificationStatus";
    static final String SUBSCRIPTION_ID = "SubscriptionId";
    static final String LEGACY = "Legacy";
    static final String PREPAID = "Prepaid";

    private static final PremiumSubscription instance = new PremiumSubscription();

    public static PremiumSubscription getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public PlanType getPlanType() {
        return PlanType.fromLabel(prefs().getString(PLAN_TYPE, PlanType.FREE.getLabel()));
    }

    public boolean isPrepaid() {
        return prefs().getBoolean(PREPAID, false);
    }

    /**
     * The expiry is the one reported, or now when none was.
     */
    public SubscriptionInfo getSubscriptionInfo() {
        SharedPreferences prefs = prefs();
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(prefs.getLong(EXPIRY, expiry.getTimeInMillis()));
        PlanType planType = getPlanType();
        return new SubscriptionInfo(planType, prefs.getString(PLAN_NAME, planType.getLabel()), expiry,
                prefs.getString(VERIFICATION_STATUS, ""), prefs.getString(SUBSCRIPTION_ID, null),
                prefs.getBoolean(LEGACY, false));
    }

    /**
     * Stores a new premium state, lets PremiumPrefs handle it, then announces it on the URI bus.
     */
    public void update(SubscriptionInfo info, boolean prepaid) {
        prefs().edit()
                .putString(PLAN_TYPE, info.getPlanType().getLabel())
                .putString(PLAN_NAME, info.getPlanName())
                .putLong(EXPIRY, info.getExpiry().getTimeInMillis())
                .putString(LAST_EXPIRY, DateUtils.formatDate(info.getExpiry()))
                .putString(VERIFICATION_STATUS, info.isVerified() ? "verified" : "unverified")
                .putString(SUBSCRIPTION_ID, info.getSubscriptionId())
                .putBoolean(LEGACY, info.isLegacy())
                .putBoolean(PREPAID, prepaid)
                .commit();
        PremiumPrefs.getInstance().handlePremiumStateUpdate();
        UriListenerRegistry.getInstance().sendUri(new ParcelableWithUri(PREMIUM_STATE_URI));
    }
}
