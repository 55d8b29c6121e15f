/*
 * Crawl listener that, for each directory a crawl reports, logs it and removes that absolute path
 * from the monitor's watched roots and watches; files are ignored.
 */
package com.peltara.security.filesystem;

import com.peltara.assessment.crawl.CrawlListener;

import java.io.File;

class ChildUnwatchListener implements CrawlListener {
    final FileSystemMonitor owner;

    ChildUnwatchListener(FileSystemMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onDirectory(File dir) {
        FileSystemMonitor.LOG.debug("Stop watching child path:" + dir);
        this.owner.removeObserver(dir.getAbsolutePath());
    }

    @Override
    public void onFile(File file) {
    }
}
