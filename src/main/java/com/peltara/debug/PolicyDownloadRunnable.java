/*
 * Asks the policy downloader service to download, passing the current time in milliseconds and
 * true.
 */
package com.peltara.debug;

import com.peltara.services.PolicyDownloaderService;

class PolicyDownloadRunnable implements Runnable {
    final DebugSettingsActivity activity;

    PolicyDownloadRunnable(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PolicyDownloaderService.getInstance().download(System.currentTimeMillis(), true);
    }
}
