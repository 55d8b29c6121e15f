package com.peltara.scan.engine;

import com.peltara.appmetadata.store.AppMetaStore;

/**
 * Reports the installed apps to the app-metadata service after a full scan.
 */
class MetadataSyncThread extends Thread {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MetadataSyncThread.class);

    private final AbstractScanner scanner;

    MetadataSyncThread(AbstractScanner scanner, String name) {
        super(name);
        this.scanner = scanner;
    }

    @Override
    public void run() {
        try {
            AppMetaStore.getInstance().synchronizeApps();
        } catch (RuntimeException e) {
            LOG.error("App metadata sync failed after " + scanner.getClass().getName() + " scan", e);
        }
    }
}
