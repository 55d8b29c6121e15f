/*
 * Server flag that attaches the theft event reporter to AlertReceiver while the device belongs and
 * detaches it otherwise, on every server result.
 */
package com.peltara.feature;

import com.peltara.theft.AlertReceiver;
import com.peltara.theft.event.TheftEventReporter;

final class VerboseTrackingFlag extends ServerFlag {
    VerboseTrackingFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (belongs()) {
            AlertReceiver.addListener(TheftEventReporter.getInstance());
        } else {
            AlertReceiver.removeListener(TheftEventReporter.getInstance());
        }
    }
}
