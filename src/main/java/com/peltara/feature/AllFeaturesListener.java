/*
 * One-shot listener: when the all-features result arrives it logs the flag's current state, then
 * unregisters itself.
 */
package com.peltara.feature;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;
import com.peltara.UriListenerRegistry;

class AllFeaturesListener extends UriListener {
    final ServerFlag feature;

    AllFeaturesListener(ServerFlag feature) {
        this.feature = feature;
    }

    @Override
    public void onUriResult(ParcelableWithUri parcelableWithUri) {
        feature.logState();
        // Unregisters under the same key and instance that FeatureRegistrar registered, so the
        // logging happens once per registration.
        UriListenerRegistry.getInstance().unregisterListener("RECEIVED_ALL_FEATURES", feature.allFeaturesListener);
    }
}
