/*
 * Confirmation step for signal flare that is backed by stored settings. The two-argument activate
 * either forces enabled on or loads it from the signal flare settings. The one-argument activate
 * writes enabled back through Settings.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

class SignalFlareStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_missing_device_signalflare;
    }

    @Override
    public int getTitleRes() {
        return R.string.signal_flare;
    }

    @Override
    public int getSubtextRes() {
        return R.string.kddi_setup_page_signal_flare_subtext;
    }

    @Override
    public void activate(Context context) {
        // Stores isEnabled() as it stands, so turning the toggle off turns signal flare off.
        Settings.setSignalFlareEnabled(isEnabled(), context);
    }
    
    @Override
    public void activate(Context context, boolean keepState) {
        // keepState forces the step on instead of reading the stored value.
        if (keepState) {
            setEnabled(true);
        } else {
            try {
                setEnabled(AppServices.getInstance().getSignalFlareSettings().isSignalFlareEnabled());
            } catch (ConfigException e) {
                // On a config error, enabled keeps its previous value.
                AppLogger.logError("Failed to save AV Settings", e);
            }
        }
    }

    /**
     * Settings-backed, like MtnStep and unlike the no-op steps.
     */
    @Override
    public boolean isSettingsBacked() {
        return true;
    }
}
