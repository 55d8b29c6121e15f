/*
 * Privacy advisor confirmation step whose activation turns the advisor on.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.PrivacySettings;
import com.peltara.gadgetguardian.R;

class PrivacyAdvisorStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_privacy;
    }

    @Override
    public int getTitleRes() {
        return R.string.v2_billing_confirmation_enable_privacy_advisor;
    }

    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // Always passes true and ignores isEnabled(), so activating turns the advisor on even if
        // the step's toggle is off.
        PrivacySettings.getInstance().setPrivacyAdvisorEnabled(true, context);
    }
    
    /**
     * Leaves enabled unchanged. isAvailable is inherited as false.
     */
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }
}
