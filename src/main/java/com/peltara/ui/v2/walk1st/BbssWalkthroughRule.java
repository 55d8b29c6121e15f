/*
 * Walkthrough rule that applies when the eligibility check reports a prepaid-branded device. It
 * builds a four-screen flow of splash, welcome, backup and locate, which ends in the Bbss
 * account-creation screen.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.branding.BbssEligibility;

import java.util.List;

public class BbssWalkthroughRule extends WalkthroughRule {

    private final BbssEligibility eligibility;

    public BbssWalkthroughRule(BbssEligibility eligibility) {
        this.eligibility = eligibility;
    }

    /**
     * Delegates to the main constructor with a newly built BbssEligibility.
     */
    public BbssWalkthroughRule() {
        this(new BbssEligibility());
    }

    @Override
    public boolean isEnabled() {
        return eligibility.isPrepaidBranded();
    }

    @Override
    public WalkthroughFlow createFlow() {
        // List order is the display order: getNextActivity on the welcome class gives the backup
        // class, and on the locate class, the last entry, it gives the default account screen.
        List activities = activitiesOf(BbssSplashScreenActivity.class,
                                       BbssProductWalkthroughWelcomeActivity.class,
                                       BbssProductWalkthroughBackupActivity.class,
                                       BbssProductWalkthroughLocateActivity.class);
        return new WalkthroughFlow("GrowthProductWalkthrough",
                                   activities,
                                   BbssCreateAccountActivity.class);
    }
}
