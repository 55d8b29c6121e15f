/*
 * Server flag that copies its membership into TheftAlertManager's grandfathered setting on every
 * result, so a result that does not belong clears it too.
 */
package com.peltara.feature;

import com.peltara.theft.TheftAlertManager;

final class TheftAlertsGrandfatheredFlag extends ServerFlag {
    TheftAlertsGrandfatheredFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        TheftAlertManager.getInstance().setGrandfathered(belongs());
    }

}
