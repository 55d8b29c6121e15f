/*
 * Dialog button handler that applies a fixed carrier preset: a test UID, a secondary UID derived
 * from the same carrier name, the country code jp, and a preload flag.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.preload.PremiumPrefs;
import com.peltara.utils.DeviceUtils;
import com.peltara.utils.SystemConfig;

class CarrierPresetClickListener implements DialogInterface.OnClickListener {
    final CarrierPresetDialog dialog;

    CarrierPresetClickListener(CarrierPresetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DebugSettingsActivity.setTestUid("KDDI");
        DebugSettingsActivity.setTestSecondaryUid(DeviceUtils.getUidForCarrier("KDDI"));
        DebugSettingsActivity.setCountryCode("jp");

        PremiumPrefs.getInstance().getPreloadFlags().putBoolean2("kddi", true);
        // The configuration reset runs last, after every override has been written.
        SystemConfig.getInstance().reset();
    }
}
