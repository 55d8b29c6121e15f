/*
 * Lock and wipe confirmation step with an icon and a title, no subtext and no-op activation.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;

/**
 * Keeps the base isAvailable, so this plain step reports unavailable. PremiumLockAndWipeStep ties
 * availability to premium state.
 */
class LockAndWipeStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_missing_device_lock;
    }

    @Override
    public int getTitleRes() {        
        return R.string.optout_lock_and_wipe;
    }

    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // no-op
    }
    
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }
}
