/*
 * Background thread that builds a scan context from its AppAdvisor owner, scans installed packages
 * under the owner's lock, and then may unregister the shared privacy listener. The owner supplies
 * the scanner, context, stage settings and listener; the lookup passed in becomes the resolver
 * map. The lock is released in the outer finally. The scan context is reset whether or not the
 * scan succeeds.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.UriListenerRegistry;
import com.peltara.assessment.AbstractScanContext;
import com.peltara.assessment.ProcessorLookup;
import com.peltara.assessment.ScanException;
import com.peltara.scan.engine.AbstractScanner;
import com.peltara.scan.engine.InstalledPackageScanner;

/**
 * Thread which initializes the application buckets in a background thread
 */
class BucketInitThread extends Thread{

    final AppAdvisor owner;
    final Context context;
    final ProcessorLookup callback;

    BucketInitThread(
            final AppAdvisor owner,
            final String threadName,
            final Context context,
            final ProcessorLookup callback) {

        super(threadName);
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        InstalledPackageScanner scanner = owner.createScanner(context);
        try {
            owner.getLock().lock();
            AbstractScanContext scanContext = owner.createContext();
            scanContext.setContext(AbstractScanner.getScanLock());
            scanContext.setStage(owner.getSettings());
            scanContext.setResolverMap(callback);
            scanContext.addListener(owner.getListener());
            // This second setContext call passes the scan context itself; the first call passed
            // the shared scanner lock.
            scanContext.setContext(scanContext);

            /**
             * Scan the installed apps
             */
            try {
                scanner.scan(scanContext);
                // Unregistering happens only after a scan that did not throw, only when a listener
                // exists, and only when the owner agrees. A failed scan leaves the listener
                // registered.
                if (AppAdvisor.enabledListener != null &&
                        owner.shouldUnregister()) {
                    AppAdvisor.LOG.debug("Time to unregister listener");
                    UriListenerRegistry.getInstance().unregisterListener(
                            "./flexilis/features/app_advisor/privacy",
                            AppAdvisor.enabledListener);
                }
            } finally {
                scanContext.reset();
            }
        } catch (ScanException ex) {
            AppAdvisor.LOG.error("Could not initialize buckets:", ex);
        } catch (Throwable ex) {
            AppAdvisor.LOG.error("PrivacyService", ex);
        } finally {
                    owner.getLock().unlock();
                }
    }
}
