package com.peltara.security.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;

import com.peltara.database.SecurityStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloseWriteDelayTest {

    /** When each scan of the monitor began, in ms after the first event. */
    private final List<String> scans = new ArrayList<String>();
    private long t0;

    @Test(timeout = 30000)
    public void aFileIsScannedATickAfterItsLastWriteAndOnce() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir().getCanonicalFile();
        File once = new File(dir, "once.bin");
        File twice = new File(dir, "twice.bin");
        new FileOutputStream(once).close();
        new FileOutputStream(twice).close();
        FileSystemMonitor monitor = watching(dir);
        try {
            t0 = System.currentTimeMillis();
            FileSystemMonitorTest.deliver(monitor, once, FileObserver.CLOSE_WRITE);
            FileSystemMonitorTest.deliver(monitor, twice, FileObserver.CLOSE_WRITE);
            Thread.sleep(200);
            FileSystemMonitorTest.deliver(monitor, twice, FileObserver.CLOSE_WRITE);
            Thread.sleep(2500);
        } finally {
            monitor.close();
        }

        assertEquals(scans.toString(), 2, scans.size());
        long onceAt = at(0, "once.bin");
        long twiceAt = at(1, "twice.bin");
        // Written once: scanned on the first tick, about 500 ms later. Written again before that
        // tick: scanned once, on the tick after.
        assertTrue(scans.toString(), onceAt >= 500);
        assertTrue(scans.toString(), twiceAt >= onceAt + 500);
    }

    @Test(timeout = 30000)
    public void aFileMovedBeforeItsDelayedScanIsScannedAtOnceUnderItsNewName() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir().getCanonicalFile();
        File written = new File(dir, "written.bin");
        File renamed = new File(dir, "renamed.bin");
        // Both names exist before the watch starts, so the host's own observer reports nothing
        // that could come between the two events of the rename.
        new FileOutputStream(written).close();
        new FileOutputStream(renamed).close();
        // A move also moves the stored threats; the store is opened first so that the move is
        // handled well within the delay.
        SecurityStore.getInstance().getResourceByUri("file://" + written.getPath());
        FileSystemMonitor monitor = watching(dir);
        try {
            t0 = System.currentTimeMillis();
            FileSystemMonitorTest.deliver(monitor, written, FileObserver.CLOSE_WRITE);
            FileSystemMonitorTest.deliver(monitor, written, FileObserver.MOVED_FROM);
            FileSystemMonitorTest.deliver(monitor, renamed, FileObserver.MOVED_TO);
            Thread.sleep(1500);
        } finally {
            monitor.close();
        }

        assertEquals(scans.toString(), 1, scans.size());
        assertTrue(scans.toString(), at(0, "renamed.bin") < 500);
    }

    /** A monitor of the folder that notes its scans instead of scanning. */
    private FileSystemMonitor watching(File dir) {
        FileSystemMonitor monitor = new FileSystemMonitor() {
            @Override
            protected void scanPath(String fileName) {
                synchronized (scans) {
                    scans.add(new File(fileName).getName() + "@" + (System.currentTimeMillis() - t0));
                }
            }
        };
        monitor.addObserver(dir.getPath());
        monitor.start();
        return monitor;
    }

    private long at(int index, String name) {
        String[] scan = scans.get(index).split("@");
        assertEquals(name, scan[0]);
        return Long.parseLong(scan[1]);
    }
}
