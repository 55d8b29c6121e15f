/*
 * Holds a CacheManager and a Context; running it passes that context to the manager's refresh on
 * the thread that runs it.
 */
package com.peltara.utils;

import android.content.Context;

/**
 * Executes the <code>refresh</code> method of the <code>CacheManager</code> class.
 */
class ContextRunnable implements Runnable {

    final CacheManager owner;

    final Context context;

    ContextRunnable(final CacheManager owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.refresh(context);
    }

}
