/*
 * Confirmation step for app security that is always available, shows an icon and a title with no
 * subtext, and does nothing when activated.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;

class AppSecurityStep extends ConfirmationStep {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_security;
    }

    @Override
    public int getTitleRes() {
        return R.string.kddi_setup_page_app_security;
    }

    /**
     * 0 is never a valid Android resource id, so no subtext string is named.
     */
    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // no-op
    }

    /**
     * Leaves enabled untouched, so it keeps whatever value was last set.
     */
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }

}
