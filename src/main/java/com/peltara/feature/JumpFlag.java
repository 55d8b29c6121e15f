/*
 * Server flag that, after the base logging and notification, records an alert event with the
 * carrier activation checker each time a result arrives while the device belongs.
 */
package com.peltara.feature;

import com.peltara.LookoutApplication;
import com.peltara.utils.CarrierActivationChecker;

final class JumpFlag extends ServerFlag {
    JumpFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (belongs()) {
            CarrierActivationChecker.getInstance().recordAlertEvent(LookoutApplication.getContext());
        }
    }
}
