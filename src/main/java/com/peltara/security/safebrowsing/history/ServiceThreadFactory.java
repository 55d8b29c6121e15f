/*
 * Supplies threads for an executor, giving each one the simple class name of
 * BrowserHistoryObserverService, so every thread it makes shares that one name.
 */
package com.peltara.security.safebrowsing.history;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads named after the browser history observer service.
 */
class ServiceThreadFactory implements ThreadFactory {
    final BrowserHistoryObserverService service;

    ServiceThreadFactory(BrowserHistoryObserverService service) {
        this.service = service;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, BrowserHistoryObserverService.class.getSimpleName());
    }

}
