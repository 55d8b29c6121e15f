package com.peltara.security.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.FileObserver;

import com.peltara.AppHost;
import com.peltara.LookoutApplication;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.security.Policies;
import com.peltara.security.warning.Warning;
import com.peltara.security.warning.WarningQueue;
import com.peltara.services.PolicyDownloaderService;
import com.peltara.startup.FileSystemStartTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileSystemMonitorTest {

    /** Writes a Java archive holding the given bytes, stored as they are. */
    static void jar(File file, byte[] content) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        entry(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n".getBytes("UTF-8"));
        entry(zip, "payload.bin", content);
        zip.close();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] bytes) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(bytes.length);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(bytes);
        zip.closeEntry();
    }

    /**
     * The kernel event the platform's inotify (FileObserver) would deliver for the file. The host's
     * FileObserver reports only create/delete/modify, not close-after-write or moves, so those
     * events are handed to the watch's own observer as the platform would.
     */
    static void deliver(FileSystemMonitor monitor, File file, int event) {
        InotifyWatcher.PathObserver observer;
        synchronized (monitor.watcher) {
            observer = (InotifyWatcher.PathObserver) monitor.watcher.observers.get(file.getParent());
        }
        assertNotNull("not watched: " + file.getParent(), observer);
        observer.onEvent(event, file.getName());
    }

    private static String uri(File file) {
        return "file://" + file.getPath();
    }

    /** Whether the app warns of the file (a file warning is labelled with its URI). */
    private static boolean warned(File file) {
        for (Object warning : WarningQueue.getInstance().getBlocking()) {
            if (uri(file).equals(((Warning) warning).getLabel())) {
                return true;
            }
        }
        return false;
    }

    @Test(timeout = 240000)
    public void filesWrittenOrMovedIntoWatchedFoldersAreScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File watched = new File(app.getCacheDir(), "watched").getCanonicalFile();
        File outside = new File(app.getCacheDir(), "outside").getCanonicalFile();
        watched.mkdirs();
        outside.mkdirs();
        byte[] content = Policies.randomFile(new File(outside, "content"), 60000, 11);
        final long version = System.currentTimeMillis();
        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy(Policies.xml(version, Policies.slice(content, 30000, 40), 7008));
            assertTrue(StandIn.onBackground(() -> PolicyDownloaderService.getInstance().download(version, true)));
        } finally {
            backend.stop();
        }

        AppHost.launch();
        if (!LookoutApplication.awaitStartup(60000).contains("FileSystemStartTask")) {
            new FileSystemStartTask().onThreadStart(app);
        }
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !FileSystemMonitorService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the start did not start the monitor service", started);

        // The service plans from the host's /proc/mounts, whose root file system would have the
        // whole host crawled; the monitor is given the test's folder as its plan instead.
        final FileSystemMonitor monitor = FileSystemMonitor.getInstance();
        FileTree plan = new FileTree();
        plan.add(watched.getPath(), ScanAction.SCAN);
        monitor.updateScanList(plan);
        monitor.start();
        try {
            final File infected = new File(watched, "infected.jar");
            final File clean = new File(watched, "clean.jar");
            jar(infected, content);
            jar(clean, Policies.randomFile(new File(outside, "other"), 60000, 12));
            deliver(monitor, infected, FileObserver.CLOSE_WRITE);
            deliver(monitor, clean, FileObserver.CLOSE_WRITE);
            StandIn.idleUntil(() -> monitor.scannedFiles.containsKey(clean.getPath())
                    && monitor.scannedFiles.containsKey(infected.getPath()) && monitor.closeWritePending.isEmpty());
            assertEquals(7008, SecurityStore.getInstance().getResourceByUri(uri(infected)).getEffectiveAssessment().getId());
            assertTrue(warned(infected));
            assertNull(SecurityStore.getInstance().getResourceByUri(uri(clean)));
            assertFalse(warned(clean));

            File before = new File(outside, "moved.jar");
            final File moved = new File(watched, "moved.jar");
            jar(before, content);
            assertTrue(before.renameTo(moved));
            deliver(monitor, moved, FileObserver.MOVED_TO);
            StandIn.idleUntil(() -> warned(moved));

            // The new folder is seen through the host's own FileObserver event for it.
            final File sub = new File(watched, "sub");
            sub.mkdir();
            StandIn.idleUntil(() -> monitor.watcher.getWatchCount() == 2);
            final File inSub = new File(sub, "deep.jar");
            jar(inSub, content);
            deliver(monitor, inSub, FileObserver.CLOSE_WRITE);
            StandIn.idleUntil(() -> warned(inSub));
        } finally {
            monitor.close();
        }
    }
}
