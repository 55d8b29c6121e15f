/*
 * Server flag that disables default notifications whenever a result arrives while the device
 * belongs; a later result that does not belong turns nothing back on.
 */
package com.peltara.feature;

import com.peltara.services.NotificationService;

final class NotificationDefaultOffFlag extends ServerFlag {
    NotificationDefaultOffFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (belongs()) {
            NotificationService.disableDefaultNotifications();
        }
    }
}
