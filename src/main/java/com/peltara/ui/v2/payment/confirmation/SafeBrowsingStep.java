/*
 * Safe browsing confirmation step whose activation turns safe browsing on and starts the browser
 * history observer service.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.gadgetguardian.R;
import com.peltara.security.safebrowsing.SafeBrowsingSettings;
import com.peltara.security.safebrowsing.history.BrowserHistoryObserverService;

class SafeBrowsingStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_safe_browsing;
    }

    @Override
    public int getTitleRes() {
        return R.string.v2_billing_confirmation_enable_safe_browsing;
    }

    @Override
    public int getSubtextRes() {
        return 0;
    }

    @Override
    public void activate(Context context) {
        // Enables the setting before starting the service. Like the privacy step, it ignores
        // isEnabled().
        SafeBrowsingSettings.getInstance().setEnabled(true, context);
        BrowserHistoryObserverService.start();
    }
    
    /**
     * Loads no state, so enabled stays at its default or toggled value.
     */
    @Override
    public void activate(Context context, boolean keepState) {
        // no-op
    }
}
