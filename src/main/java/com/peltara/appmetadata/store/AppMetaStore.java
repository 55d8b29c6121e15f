package com.peltara.appmetadata.store;

import com.peltara.ConfigException;
import com.peltara.appmetadata.MetadataSyncManager;
import com.peltara.appmetadata.store.action.batch.AppEventBatch;
import com.peltara.appmetadata.store.action.report.InitReportAction;
import com.peltara.appmetadata.store.task.InitReportRunnable;
import com.peltara.appmetadata.store.task.RemoveDeviceRunnable;
import com.peltara.core.identity.ScanRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Decides what the app metadata service is told. The AppMetaCache holds the app files the service
 * knows (package~~sha1, with the time each was reported) and the time of the last whole-device
 * report ("~~RESET~~") and of the device's removal ("~~REMOVE~~"). A new file is noted once the
 * service has it; a file gone is forgotten at once.
 */
public class AppMetaStore {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AppMetaStore.class);

    private static AppMetaStore instance;

    public static synchronized AppMetaStore getInstance() {
        if (instance == null) {
            instance = new AppMetaStore();
        }
        return instance;
    }

    private static AppMetaCache cache() {
        return (AppMetaCache) AppMetaCache.getInstance();
    }

    /**
     * Reports the device and all its apps, unless the service has them already.
     */
    public void enable() {
        if (!cache().contains("~~RESET~~") || cache().contains("~~REMOVE~~")) {
            new InitReportRunnable().run();
        }
    }

    /**
     * Tells the service the device has left it.
     */
    public void disable() {
        new RemoveDeviceRunnable().run();
    }

    /**
     * The service's reset command: the device and all its apps are reported again, on a thread of
     * its own.
     */
    public void reset() {
        new Thread(new InitReportRunnable(), "AppMetaReset").start();
    }

    /**
     * Drops the events not sent yet.
     */
    public void clearPending() {
        MetadataSyncManager.getInstance().clearEvents();
    }

    public ScanRecord createScanRecord(String tag) {
        return new ScanRecord(tag, System.currentTimeMillis());
    }

    /**
     * Reports one app file (e.g. one just quarantined) unless the service knows it.
     */
    public synchronized void sync(String packageName, String fileSha1) {
        AppEntryKey key = new AppEntryKey(packageName, fileSha1);
        if (!cache().contains(key.getValue())) {
            MetadataSyncManager.getInstance().recordEventWithPayload(key,
                DeviceAppRegistry.getInstance().getAppJson(key), createScanRecord("~~SYNC~~"), cache());
        }
    }

    /**
     * Sends in one batch what changed since the service was last told: an install event per new
     * package, an update event per new file of a known package, and a remove event per package
     * gone. A device never reported whole is reported whole instead.
     */
    public synchronized void synchronizeApps() {
        AppMetaCache cache = cache();
        if (!cache.contains("~~RESET~~")) {
            new InitReportAction().execute();
            return;
        }
        Set<String> knownPackages = new HashSet<String>();
        Set<String> known = new HashSet<String>();
        for (String key : (Set<String>) cache.getKeys()) {
            if (!key.startsWith("~~")) {
                known.add(key);
                knownPackages.add(AppEntryKey.parse(key).getPackageName());
            }
        }
        ScanRecord scan = createScanRecord("~~SYNC~~");
        AppEventBatch batch = new AppEventBatch();
        List<JSONObject> reported = new ArrayList<JSONObject>();
        Set<String> present = new HashSet<String>();
        Set<String> presentPackages = new HashSet<String>();
        try {
            for (AppEntryKey key : (List<AppEntryKey>) DeviceAppRegistry.getInstance().getAppKeys()) {
                present.add(key.getValue());
                presentPackages.add(key.getPackageName());
                if (!known.contains(key.getValue())) {
                    JSONObject app = DeviceAppRegistry.getInstance().getAppJson(key);
                    if (knownPackages.contains(key.getPackageName())) {
                        batch.recordBatch(key, app, scan, cache);
                    } else {
                        batch.recordEventWithPayload(key, app, scan, cache);
                    }
                    reported.add(app);
                }
            }
            for (String key : known) {
                if (!present.contains(key)) {
                    AppEntryKey gone = AppEntryKey.parse(key);
                    if (!presentPackages.contains(gone.getPackageName())) {
                        batch.recordEvent(gone, scan, cache);
                    }
                    cache.edit().remove(key).commit();
                }
            }
            JSONObject events = batch.toJson();
            if (events.length() > 0) {
                MetadataSyncManager.getInstance().queueBatch(events, reported, scan, cache);
            }
        } catch (ConfigException e) {
            LOG.error("App metadata sync failed", e);
        }
    }
}
