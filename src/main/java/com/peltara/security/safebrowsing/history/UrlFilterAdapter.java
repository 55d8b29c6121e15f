/*
 * Adapts UrlChecker to the UrlFilter interface, passing the application-wide context. It returns
 * the checker's result unchanged, so true means the checker judged the URL ignored or safe.
 */
package com.peltara.security.safebrowsing.history;

import android.net.Uri;

import com.peltara.LookoutApplication;

class UrlFilterAdapter implements UrlFilter {
    final BrowserHistoryObserverService service;
    final UrlChecker checker;

    UrlFilterAdapter(BrowserHistoryObserverService service, UrlChecker checker) {
        this.service = service;
        this.checker = checker;
    }

    @Override
    public boolean shouldBlock(Uri pathUri, String url) {
        return checker.check(LookoutApplication.getContext(), url, pathUri);
    }

}
