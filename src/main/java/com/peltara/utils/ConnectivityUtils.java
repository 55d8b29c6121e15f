package com.peltara.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;

import com.peltara.LookoutApplication;
import com.peltara.app.Environment;
import com.peltara.assessment.Visitor;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.safebrowsing.CacheMissException;
import com.peltara.security.safebrowsing.lookup.SafeBrowsingChecker;

import java.util.regex.Matcher;

/**
 * Network and SMS checks.
 */
public class ConnectivityUtils {

    static final String SMS_SCAN_KEY = "av_sms_scan";

    /**
     * Whether the device has a connected network now.
     */
    public static boolean isNetworkAvailable() {
        return BackgroundWorker.getInstance().hasNetwork();
    }

    /**
     * Whether incoming text messages are scanned; they are until the user turns it off.
     */
    public static boolean isSmsScanningEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).getBoolean(SMS_SCAN_KEY, true);
    }

    public static void setSmsScanningEnabled(boolean enabled, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SMS_SCAN_KEY, enabled).commit();
    }

    /**
     * The first link in the text that safe browsing finds unsafe, or null when there is none. A
     * link that can't be looked up now counts as safe.
     */
    public static String checkSafeBrowsing(String text, Context context) {
        if (text == null) {
            return null;
        }
        SafeBrowsingChecker checker = new SafeBrowsingChecker(context);
        Matcher links = Patterns.WEB_URL.matcher(text);
        while (links.find()) {
            String url = links.group();
            try {
                if (!checker.checkUrl(url)) {
                    return url;
                }
            } catch (CacheMissException e) {
                // no verdict for this link
            }
        }
        return null;
    }

    /**
     * Reports an unsafe link found in a text message.
     */
    public static void handleSmsText(String url) {
        Environment.getInstance().getAnalyticsProvider().logEvent("SafeBrowsingBadUrl", "source", "SMS", "url", url);
    }

    /**
     * Reports a text message the policy scan flagged, with the heuristic that found it.
     */
    public static void handleSmsAssessment(EndpointItem sms, Assessment assessment, Visitor heuristic) {
        Environment.getInstance().getEventProvider().reportThreatWithDetails(sms, assessment, heuristic);
    }
}
