/*
 * Crawl listener used by InotifyEventHandler for new directories: each directory found gets a
 * watch and each readable file is scanned at once.
 */
package com.peltara.security.filesystem;

import com.peltara.assessment.crawl.CrawlListener;

import java.io.File;

class ScanCrawlListener implements CrawlListener {
    final FileSystemMonitor owner;

    ScanCrawlListener(FileSystemMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onDirectory(File dir) {
        this.owner.addObserver(dir.getAbsolutePath());
    }

    @Override
    public void onFile(File file) {
        if (file.canRead()) {
            this.owner.scanPath(file.getPath());
        }

    }
}
