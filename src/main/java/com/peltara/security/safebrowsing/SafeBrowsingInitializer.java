package com.peltara.security.safebrowsing;

import android.content.Context;

import com.peltara.UriListenerRegistry;
import com.peltara.security.safebrowsing.history.BrowserHistoryObserverService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializes appropriate components for Safe Browsing.  This involves starting the
 * history observer if the feature is enabled, and registering a listener to handle future feature flag
 * changes.
 */
public class SafeBrowsingInitializer {
    private static final Logger log = LoggerFactory.getLogger(SafeBrowsingInitializer.class);

    /**
     * The listener is registered whether or not the feature is on now, so a later flag change can
     * still start the service.
     */
    public static void start(Context context){
        if (SafeBrowsingSettings.getInstance().isServiceEnabled() && SafeBrowsingSettings.getInstance().isEnabled(context)){
            log.info("Safe browsing feature enabled, starting browser history observer service.");
            BrowserHistoryObserverService.start();
        }
        // NOTE:  When the safe browsing feature is disabled, the observer service is not stopped here.
        BrowserHistoryObserver observer = new BrowserHistoryObserver(context);
        // The observer starts or stops the service from the current flag and preference each time
        // it gets a result for this URI.
        UriListenerRegistry.getInstance().registerListener("./flexilis/features/safe_browsing", observer);
    }
}
