/*
 * Background thread that syncs one package's metadata, identified by name and digest, through the
 * AppMetaStore singleton. Any exception is logged through MtnManager's logger, and the thread ends
 * without rethrowing.
 */
package com.peltara.appmetadata;

import com.peltara.appmetadata.store.AppMetaStore;

/**
 * Thread that runs an app metadata sync.
 */
class AppMetadataSyncThread extends Thread {
    final MtnManager owner;
    final String packageName;
    final String digest;

    AppMetadataSyncThread(MtnManager owner, String threadName, String packageName, String digest) {
        super(threadName);
        this.owner = owner;
        this.packageName = packageName;
        this.digest = digest;
    }

    public void run() {
        try {
            AppMetaStore.getInstance().sync(packageName, digest);
        } catch (Exception ex) {
            MtnManager.logger.error("executeAppMetadataSync", ex);
        }
    }
}
