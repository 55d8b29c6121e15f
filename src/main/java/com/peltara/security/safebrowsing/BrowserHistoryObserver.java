package com.peltara.security.safebrowsing;

import android.content.Context;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;
import com.peltara.preload.PremiumPrefs;
import com.peltara.security.safebrowsing.history.BrowserHistoryObserverService;
import com.peltara.utils.TrialManager;

/**
 * Handles changes to state related to safe browsing, i.e. start or stop the observer service as needed, and update the
 * delay tracking for safe browsing.
 */
final class BrowserHistoryObserver extends UriListener {
    final Context context;

    BrowserHistoryObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onUriResult(ParcelableWithUri value) {
        // These are the same two conditions as SafeBrowsingInitializer.start, and both the feature
        // flag and the user preference must be on.
        if (SafeBrowsingSettings.getInstance().isServiceEnabled() && SafeBrowsingSettings.getInstance().isEnabled(context)) {
            // Delay tracking is marked once, and only after a trial time has been recorded
            // (nonzero).
            if (!PremiumPrefs.getInstance().isSafeBrowsingDelayTracked() && TrialManager.getLastTrialTime() != 0) {
                PremiumPrefs.getInstance().setSafeBrowsingDelayTracked();
            }
            BrowserHistoryObserverService.start();
        } else {
            // Any other combination stops the service, including the preference being turned off.
            BrowserHistoryObserverService.stop();
        }
    }
}
