/*
 * Theft alerts confirmation step with an icon and a title, no subtext and no-op activation. Its
 * availability is inherited as false.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;

class TheftAlertsStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_theftalerts;
    }

    @Override
    public int getTitleRes() {        
        return R.string.v2_theft_alerts;
    }

    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // no-op
    }
    
    /**
     * Neither loads nor forces enabled, unlike the settings-backed steps.
     */
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }
}
