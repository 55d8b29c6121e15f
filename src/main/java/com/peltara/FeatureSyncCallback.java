/*
 * Listener that, on any result for its registered URI, ignores the message and makes
 * FeatureManager reload and reparse the enabled-features setting.
 */
package com.peltara;

class FeatureSyncCallback extends UriListener {
    final FeatureSyncTask task;

    FeatureSyncCallback(FeatureSyncTask featureSyncTask) {
        task = featureSyncTask;
    }

    @Override
    public void onUriResult(ParcelableWithUri msg) {
        task.manager.updateFromSetting();
    }

}
