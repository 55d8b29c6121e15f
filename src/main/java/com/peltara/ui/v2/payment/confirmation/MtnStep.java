/*
 * Confirmation step for MTN that is backed by the AV settings. The two-argument activate either
 * forces enabled on or loads it from the stored setting. The one-argument activate writes enabled
 * back to the AV settings.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.gadgetguardian.R;
import com.peltara.utils.AvSettings;

class MtnStep extends ConfirmationStep {

    @Override
    public int getIconRes() {
        return R.drawable.v2_ic_list_mtn;
    }

    @Override
    public int getTitleRes() {
        return R.string.kddi_setup_page_mtn;
    }

    @Override
    public int getSubtextRes() {
        return R.string.kddi_setup_page_mtn_subtext;
    }

    @Override
    public void activate(Context context) {
        // Writes isEnabled() as it stands, so the toggle's last state is what gets stored.
        AvSettings.getInstance().setMtnEnabled(isEnabled());
    }
    
    @Override
    public void activate(Context context, boolean keepState) {
        // keepState forces the step on instead of reading the stored value.
        if (keepState) {
            setEnabled(true);
        } else {
            try {
                setEnabled(AppServices.getInstance().getAvSettings().isMTNEnabled());
            } catch (ConfigException e) {
                // On a config error, enabled keeps its previous value.
                AppLogger.logError("Failed to save AV Settings", e);
            }
        }
    }

    @Override
    public boolean isSettingsBacked() {
        return true;
    }
}
