/*
 * Runnable that, when run, has CacheManager clear all of its caches for the application context,
 * on whichever thread executes it.
 */
package com.peltara.kddi;

import com.peltara.LookoutApplication;
import com.peltara.utils.CacheManager;

class RefreshTask implements Runnable {

    final LinkService owner;

    RefreshTask(LinkService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CacheManager.getInstance().clearAll(
                LookoutApplication.getContext());
    }
}
