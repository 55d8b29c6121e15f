package com.peltara;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.peltara.core.threads.ThreadHelper;
import com.peltara.preload.PremiumPrefs;
import com.peltara.utils.ServerConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Caches the set of enabled feature names parsed from the features XML setting and broadcasts
 * changes through the URI listener registry.
 */
public class FeatureManager {

    /**
     * Singleton instance of this class.
     */
    private static FeatureManager instance = null;

    /**
     * A set of features enabled by the most recent server XML recieved, or the most recent retrieval
     * of the XML from the settings.
     */
    volatile Set enabledFeatures = new HashSet();

    /**
     * The most recent server XML recieved.
     */
    volatile String featuresXml = null;

    /**
     * The URI listener registry.
     */
    final UriListenerRegistry registry = UriListenerRegistry.getInstance();

    /**
     * Ensure proper singleton access pattern.
     */
    private FeatureManager() {
    }

    /**
     * Return the singleton instance of the class.
     */
    public static synchronized FeatureManager getInstance() {
        // Synchronized lazy creation; the first call also posts the sync task that registers for
        // feature setting updates on the background looper.
        if (instance == null) {
            instance = new FeatureManager();
            instance.scheduleInitialLoad();
        }
        return instance;
    }

    /**
     * Schedule the initial load of the task, as well as registering its listeners.
     */
    private void scheduleInitialLoad() {
        Handler handler = new Handler(ThreadHelper.getBackgroundLooper());
        handler.post(new FeatureSyncTask(this));
    }

    /**
     * Parse the XML into a new HashSet.
     * @param newXml The XML to parse.
     * @throws IOException If the XML can't be read.
     * @throws XmlPullParserException If the XML can't be parsed.
     */
    public HashSet parseFeatures(String newXml) throws IOException, XmlPullParserException {
        HashSet newFeatures = new HashSet();
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(new StringReader(newXml));
        int eventType = xpp.getEventType();
        boolean inFeatureXml = false;
        // Only feature elements with a name attribute that are direct children of a root features
        // element count; other roots and deeper elements are ignored. Example: <features><feature
        // name="a"/></features> yields {a}.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (xpp.getDepth() == 1) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Depth 1 is the root element; tracking it confines matching to a features
                    // root.
                    inFeatureXml = xpp.getName().equals("features");
                } else if (eventType == XmlPullParser.END_TAG) {
                    inFeatureXml = false;
                }
            } else if (xpp.getDepth() == 2 && inFeatureXml) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("feature")) {
                        String name = xpp.getAttributeValue(null, "name");
                        if (name != null) {
                            newFeatures.add(name);
                        }
                    }
                }
            }
            eventType = xpp.next();
        }
        return newFeatures;
    }

    /**
     * Pull the value from the preference manager and update the cache.
     */
    void updateFromSetting() {
        // The raw XML is stored before parsing, so hasFeatures reflects it even if parsing later
        // fails.
        featuresXml = AppServices.getInstance().getString("features/enabled");
        if (!hasFeatures()) {
            return;
        }
        HashSet newFeatures;
        try {
            newFeatures = parseFeatures(featuresXml);
        } catch (Exception e) {
            AppLogger.logError("Couldn't parse new XML", e);
            return;
        }
        // Swap in an unmodifiable snapshot, then diff old against new on a separate thread so
        // listeners are notified off the caller's thread.
        Set oldFeatures = enabledFeatures;
        enabledFeatures = Collections.unmodifiableSet(newFeatures);
        FeatureChangeNotifier changeNotifier = new FeatureChangeNotifier(this, "notifyOfSyncMessage from updateFromSetting", newFeatures, oldFeatures);
        changeNotifier.start();
    }

    /**
     * Check to see if a given feature is enabled.
     * @param feature The name of the feature to check.
     * @return Whether or not the feature is enabled.
     */
    public boolean isFeatureEnabled(String feature) {
        // Users who are not activated see every feature as disabled, whatever the XML says.
        if (!PremiumPrefs.getInstance().isUserActivated()) {
            return false;
        }

        // Reloads lazily when nothing is cached; an empty set triggers a reload on every call.
        if (featuresXml == null || enabledFeatures.size() == 0) {
            updateFromSetting();
        }
        boolean ret = enabledFeatures.contains(feature);
        if (BuildFlags.isInternalBuild() && !ret) {
            // In internal builds only, fall back to the server config.
            ret = ServerConfig.getInstance().isFeatureEnabled(feature);
        }
        return ret;
    }

    /**
     * Return whether any features are available.
     */
    public boolean hasFeatures() {
        // An empty "<features/>" document counts as no features, so updateFromSetting leaves the
        // previous set in place.
        return (featuresXml != null && !TextUtils.equals(featuresXml, "<features/>") );
    }
}
