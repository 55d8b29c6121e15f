package com.peltara.ui.v2.payment.confirmation;

import java.util.Arrays;
import java.util.List;

/**
 * The steps of the confirmation screen. Each starts as the settings stand; confirming applies the
 * steps switched on, and the settings-backed ones as they are.
 */
class ConfirmationController {

    final BillingConfirmationActivity activity;
    final List<ConfirmationStep> steps;

    ConfirmationController(BillingConfirmationActivity activity) {
        this.activity = activity;
        steps = Arrays.asList(new AppSecurityStep(), new FindMyPhoneStep(), new PremiumLockAndWipeStep(),
                new SafeBrowsingStep(), new PrivacyAdvisorStep(), new SmsScanningStep(), new MtnStep(),
                new SignalFlareStep());
        for (ConfirmationStep step : steps) {
            step.activate(activity, false);
        }
    }

    void confirm() {
        for (ConfirmationStep step : steps) {
            if (step.isEnabled() || step.isSettingsBacked()) {
                step.activate(activity);
            }
        }
        activity.finish();
    }
}
