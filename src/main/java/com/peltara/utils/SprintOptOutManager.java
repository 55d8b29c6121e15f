/*
 * Singleton that decides whether carrier opt-out screens may be shown and keeps opt-out state in
 * PremiumPrefs. Eligibility combines the CARRIER_OPTOUT feature flag, the carrier device check and
 * premium plan flags. A user counts as opted out once the retail-premium-shown flag is set or the
 * activation SMS has been seen, after which both canShowOptOut and canShowOptOutIntro return
 * false.
 */
package com.peltara.utils;

import android.content.Context;
import android.content.Intent;

import com.peltara.LookoutApplication;
import com.peltara.analytics.ActivationListener;
import com.peltara.app.sms.IncomingSms;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.v2.SprintOptOutIntroActivity;

public class SprintOptOutManager {
    private static SprintOptOutManager instance = null;

    public synchronized static SprintOptOutManager getInstance() {
        if (instance == null) {
            instance = new SprintOptOutManager();
        }
        return instance;
    }

    /*
     * resets the opt out state
     */
    public void resetSprintState() {
        SprintStateManager.getInstance().reset();
        // Setting this flag after the reset makes isOptedOut true, so the opt-out screens stay
        // hidden.
        PremiumPrefs.getInstance().setWasSprintRetailPremiumShown(true);
    }

    public boolean isActivationEligible() {
        // The retail-premium preference is checked first; only when it is false does the server
        // lookup run, and any non-null answer counts as eligible.
        return DeviceUtils.getInstance().isSprintDevice(LookoutApplication.getContext())
                && ((PremiumPrefs.getInstance().isSprintRetailPremium()) || ServerLookup
                        .getInstance().lookup("http://vendor.example/optout-activate", "5555") != null);

    }

    public boolean canShowOptOut(Context context) {
        return isSprintEligible() && !PremiumPrefs.getInstance().isPremiumPlan() && !isOptedOut();
    }

    /**
     * Beyond the canShowOptOut conditions, the intro is also hidden once shown from the dashboard
     * or for retail premium users.
     */
    public boolean canShowOptOutIntro(Context context) {
        return DeviceUtils.getInstance()
                          .isSprintDevice(context)
                && FeatureManager.getInstance()
                                 .isEnabled(FeatureFlag.CARRIER_OPTOUT)
                && !PremiumPrefs.getInstance()
                                .isSprintOptOutFromDashboardShown()
                && !PremiumPrefs.getInstance()
                                .isPremiumPlan()
                && !PremiumPrefs.getInstance()
                                .isSprintRetailPremium()
                && !isOptedOut();
    }

    private boolean isOptedOut() {
        return PremiumPrefs.getInstance().isWasSprintRetailPremiumShown()
                || PremiumPrefs.getInstance().isSprintSmsFound();
    }

    public void launchOptOutIntro(Context c) {
        ActivationListener.getInstance().track("SprintOptOutInitialized");
        Intent intent = new Intent(c, SprintOptOutIntroActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * A null message is ignored; the match uses the same address and sender values as the lookup
     * in isActivationEligible.
     */
    public void handleActivationResponse(IncomingSms sms) {
        // marks the activation SMS as found when body and sender match
        if(sms != null
                && sms.getMessage().contains("http://vendor.example/optout-activate")
                && "5555".equals(sms.getSender())) {
            PremiumPrefs.getInstance().setSprintSmsFound();
        }
    }

    public boolean isSprintEligible() {
        return FeatureManager.getInstance().isEnabled(FeatureFlag.CARRIER_OPTOUT) && DeviceUtils.getInstance().isSprintDevice(LookoutApplication.getContext());
    }
}
