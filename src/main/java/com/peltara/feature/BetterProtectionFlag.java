/*
 * Server flag that, after the base logging and change notification, tries the shared preload
 * prompt whenever the device belongs.
 */
package com.peltara.feature;

final class BetterProtectionFlag extends ServerFlag {
    BetterProtectionFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (belongs()) {
            showPrompt();
        }
    }
}
