package com.peltara.appmetadata.store.action.report;

import com.peltara.ConfigException;
import com.peltara.appmetadata.ErrorReporter;
import com.peltara.appmetadata.MetadataSyncManager;
import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.appmetadata.store.DeviceAppRegistry;
import com.peltara.appmetadata.store.action.AppMetaAction;
import com.peltara.core.identity.ScanRecord;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resets local state, then reports every installed app in one batch under a "~~RESET~~" scan
 * record.
 */
public class InitReportAction implements AppMetaAction {
    private static final Logger logger = LoggerFactory.getLogger(InitReportAction.class);

    @Override
    public void execute() {
        AppMetaCache.getInstance().edit().clear();
        // Cache, pending entries and error counts are cleared before the new scan record is
        // created.
        AppMetaStore.getInstance().clearPending();
        ErrorReporter.getInstance().reset();
        ScanRecord scanId = AppMetaStore.getInstance().createScanRecord("~~RESET~~");
        // The record is saved to the same cache that is handed to sendBatch.
        scanId.saveTo(AppMetaCache.getInstance());
        try {
            MetadataSyncManager.getInstance().sendBatch(DeviceAppRegistry.getInstance().getDevice(), collectAppEntries(), scanId, AppMetaCache.getInstance());
        } catch (ConfigException e) {
            logger.error("Failed to report init.", e);
        }
    }

    /**
     * One JSON entry per key from DeviceAppRegistry, in the order it returns them.
     */
    private List collectAppEntries() {
        List entries = new ArrayList();
        for (AppEntryKey key : (List<AppEntryKey>) DeviceAppRegistry.getInstance().getAppKeys()) {
            entries.add(DeviceAppRegistry.getInstance().getAppJson(key));
        }
        return entries;
    }

}
