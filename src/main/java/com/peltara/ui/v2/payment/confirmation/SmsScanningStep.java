/*
 * SMS scanning confirmation step. The two-argument activate forces enabled on or loads it from the
 * current scanning state. The one-argument activate turns scanning on whatever enabled holds.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;
import com.peltara.utils.ConnectivityUtils;

class SmsScanningStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_sms;
    }

    @Override
    public int getTitleRes() {
        return R.string.v2_billing_confirmation_enable_sms_scanning;
    }

    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // Unlike MtnStep, this passes true, not isEnabled(), so switching the toggle off does not
        // stop activation from enabling scanning.
        ConnectivityUtils.setSmsScanningEnabled(true, context);
    }
    
    @Override
    public void activate(Context context, boolean keepState) {
        if (keepState) {
            setEnabled(true);
        } else {
            // Reads the live scanning state, so the toggle starts out matching it.
            setEnabled(ConnectivityUtils.isSmsScanningEnabled());
        }
    }
}
