/*
 * Reacts to each watcher record for the monitor. Unmount and ignored records only release a watch,
 * by path or by descriptor. Other records may crawl a new directory, carry the old-to-new path of
 * a move over to scannedFiles and the SecurityStore, and finally pass readable regular files with
 * bit 8 or bit 128 set to registerPathEvent and scheduleScanIfNeeded.
 */
package com.peltara.security.filesystem;

import com.peltara.BuildFlags;
import com.peltara.app.Environment;
import com.peltara.security.filesystem.DirectoryCrawler;
import com.peltara.assessment.file.FileResource;
import com.peltara.database.SecurityStore;

import java.io.File;
import java.io.IOException;

public class InotifyEventHandler implements RecordListener {
    final FileSystemMonitor owner;

    protected InotifyEventHandler(FileSystemMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onEntry(FileEntry record) {
        // On internal builds every record is logged, except records for the log file's own path.
        if ( BuildFlags.isInternalBuild() && !Environment.getInstance().getSettingsProvider().getLogPath().equals(
                record.fullPath()) ) {
            FileSystemMonitor.LOG.info(record.toString());
        }

        // Unmount and ignored events only release their watch
        if ((record.flagBits() & 8192) == 0 && (record.flagBits() & '\u8000') == 0) {
            // With bit 256 set on a path that is now a directory, the directory is crawled so its
            // subdirectories are watched and its readable files scanned.
            if ((record.flagBits() & 256) != 0 && (new File(record.fullPath()).isDirectory())) {
                Boolean dir = (Boolean) this.owner.watchedPaths.get(record.directoryName());
                // Crawled when its parent is a root marked recursive or is not a recorded root at
                // all; a parent recorded as non-recursive is skipped.
                if (dir == null || dir.booleanValue()) {
                    DirectoryCrawler crawler = new DirectoryCrawler();
                    crawler.addListener(this.owner.crawlListener);

                    try {
                        crawler.crawl(new File(record.fullPath()));
                    } catch (IOException e) {
                        FileSystemMonitor.LOG.warn("Error crawling " + record.fullPath(), e);
                    }
                }
            }

            // When a record carries an old path, the resource made for it is rekeyed under the new
            // path and told its new location.
            if (record.extraInfo() != null) {
                synchronized (this.owner.scannedFiles) {
                    FileResource indexScannable = (FileResource) this.owner.scannedFiles.remove(record.extraInfo());
                    if (indexScannable != null) {
                        this.owner.scannedFiles.put(record.fullPath(), indexScannable);
                        indexScannable.updatePath(record.fullPath());
                    }
                }
            }

            if (record.extraInfo() != null && record.fullPath() != null) {
                SecurityStore ssdb = SecurityStore.getInstance();
                ssdb.moveResource(record.extraInfo(), record.fullPath());
            }

            // The mask 136 is bit 8 plus bit 128, so both close-write and move records get here;
            // directories and unreadable files are skipped.
            if ((record.flagBits() & 136) != 0) {
                File file = new File(record.fullPath());
                if (file.canRead() && !file.isDirectory()) {
                    boolean shouldScan = this.owner.registerPathEvent(record);
                    this.owner.scheduleScanIfNeeded(record, shouldScan);
                }
            }
        } else if (org.apache.commons.lang.StringUtils.isNotBlank(record.fullPath())) {
            this.owner.removeObserver(record.fullPath());
        } else if (record.indexValue() >= 0) {
            this.owner.removeObserverByDescriptor(record.indexValue());
        } else {
            FileSystemMonitor.LOG.warn("No path or watch descriptor for UNMOUNT/IGNORED event " + record);
        }

    }
}
