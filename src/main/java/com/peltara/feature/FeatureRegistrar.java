/*
 * Runnable posted by each ServerFlag constructor that, on the ThreadHelper looper, registers the
 * flag's two listeners: one on its own feature URI and one for the all-features result.
 */
package com.peltara.feature;

import com.peltara.UriListenerRegistry;

class FeatureRegistrar implements Runnable {
    final ServerFlag feature;

    FeatureRegistrar(ServerFlag feature) {
        this.feature = feature;
    }

    @Override
    public void run() {
        UriListenerRegistry uriReg = UriListenerRegistry.getInstance();
        uriReg.registerListener("./flexilis/features/" + feature.remoteKey, feature.belongsListener);
        uriReg.registerListener("RECEIVED_ALL_FEATURES",
            feature.allFeaturesListener);
    }
}
