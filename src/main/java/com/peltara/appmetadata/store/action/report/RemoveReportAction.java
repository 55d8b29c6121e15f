package com.peltara.appmetadata.store.action.report;

import com.peltara.appmetadata.MetadataSyncManager;
import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.appmetadata.store.action.AppMetaAction;
import com.peltara.core.identity.ScanRecord;

/**
 * Clears pending entries and queues a "~~REMOVE~~" event. Unlike InitReportAction, it neither
 * clears the cache nor sends at once.
 */
public class RemoveReportAction implements AppMetaAction {
    @Override
    public void execute() {
        AppMetaStore.getInstance().clearPending();
        ScanRecord scanId = AppMetaStore.getInstance().createScanRecord("~~REMOVE~~");
        scanId.saveTo(AppMetaCache.getInstance());
        MetadataSyncManager.getInstance().queueEvent(scanId, AppMetaCache.getInstance());
    }
}
