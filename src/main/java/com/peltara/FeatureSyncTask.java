/*
 * Runnable that FeatureManager posts to a background looper; running it registers a
 * FeatureSyncCallback, so updates on the features config URI trigger updateFromSetting.
 */
package com.peltara;

class FeatureSyncTask implements Runnable {
    final FeatureManager manager;

    FeatureSyncTask(FeatureManager featureManager) {
        manager = featureManager;
    }

    @Override
    public void run() {
        FeatureSyncCallback syncCallback = new FeatureSyncCallback(this);
        manager.registry.registerListener("./flexilis/config/features/enabled", syncCallback);
    }

}
