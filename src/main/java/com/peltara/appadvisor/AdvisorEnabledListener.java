/*
 * Asks the owning AppAdvisor to initialize its buckets each time a URI result arrives. The owner
 * and context are fixed at construction and reused on every callback.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.ParcelableWithUri;
import com.peltara.PrivacySettings;
import com.peltara.UriListener;

/**
 * Listener that initializes the buckets once the AppAdvisor enabled message arrives.
 */
class AdvisorEnabledListener extends UriListener {
    final AppAdvisor owner;
    final Context context;

    AdvisorEnabledListener(final AppAdvisor owner, final Context context) {
        this.owner   = owner;
        this.context = context;
    }

    @Override
    public void onUriResult(ParcelableWithUri data) {
        AppAdvisor.LOG.debug("AppAdvisor Enabled message received. " + "Time to initialize buckets");
        // The message alone starts no work: with the privacy feature off, the callback only logs.
        if (PrivacySettings.getInstance().isPrivacyFeatureEnabled()) {
            owner.initializeBuckets(context);
        }
    }
}
