/*
 * Server flag that refreshes the cache when the device belongs and turns theft alerts off when it
 * does not, then announces the change.
 */
package com.peltara.feature;

import com.peltara.eventbus.EventBusHolder;
import com.peltara.eventbus.events.TheftAlertsStateEvent;
import com.peltara.theft.TheftAlertManager;
import com.peltara.utils.CacheManager;

final class TheftAlertsRolloutFlag extends ServerFlag {
    TheftAlertsRolloutFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (belongs()) {
            CacheManager.getInstance().refresh();
        } else {
            // Belonging to the feature was revoked, so theft alerts are disabled.
            TheftAlertManager.getInstance().setAlertsEnabled(false);
        }
        // Posted after either branch so subscribers re-read theft alert state whichever way
        // membership went.
        EventBusHolder.getBus().post(new TheftAlertsStateEvent());
    }
}
