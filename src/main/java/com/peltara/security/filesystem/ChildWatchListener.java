/*
 * Crawl listener used by crawlPath that adds a watch on each directory's absolute path as the
 * crawl reports it; files are ignored.
 */
package com.peltara.security.filesystem;

import com.peltara.assessment.crawl.CrawlListener;

import java.io.File;

class ChildWatchListener implements CrawlListener {
    final FileSystemMonitor owner;

    ChildWatchListener(FileSystemMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onDirectory(File dir) {
        FileSystemMonitor.LOG.debug("Watching child path: " + dir);
        this.owner.addObserver(dir.getAbsolutePath());
    }

    @Override
    public void onFile(File file) {
    }
}
