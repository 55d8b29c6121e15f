/*
 * Confirmation step for find my phone that is always available, shows an icon and a title with no
 * subtext, and does nothing in either activate.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;

class FindMyPhoneStep extends ConfirmationStep {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_missing_device;
    }

    @Override
    public int getTitleRes() {        
        return R.string.optout_find_my_phone;
    }

    @Override
    public int getSubtextRes() {
        // 0 is never a valid Android resource id, so no subtext string is named.
        return 0;
    }

    @Override
    public void activate(Context context) {
        // no-op
    }
    
    /**
     * Neither loads nor forces enabled, so the flag stays at its default or toggled value.
     */
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }
}
