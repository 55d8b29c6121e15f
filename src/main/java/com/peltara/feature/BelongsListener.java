/*
 * Relays each result for this flag's own feature URI to applyFeature, so the flag's side effects
 * rerun on every such callback.
 */
package com.peltara.feature;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;

class BelongsListener extends UriListener {
    final ServerFlag feature;

    BelongsListener(ServerFlag feature) {
        this.feature = feature;
    }

    @Override
    public void onUriResult(ParcelableWithUri parcelableWithUri) {
        feature.applyFeature();
    }
}
