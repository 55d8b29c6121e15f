package com.peltara.security.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.peltara.security.ThreatInfo;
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
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileSystemMonitorTest {

    /** Writes a ZIP of the given entries (name, bytes, ...), stored as they are or deflated. */
    static void zip(File file, boolean stored, Object... entries) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries.length; i += 2) {
            ZipEntry entry = new ZipEntry((String) entries[i]);
            byte[] bytes = (byte[]) entries[i + 1];
            if (stored) {
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(bytes.length);
                CRC32 crc = new CRC32();
                crc.update(bytes);
                entry.setCrc(crc.getValue());
            }
            zip.putNextEntry(entry);
            zip.write(bytes);
            zip.closeEntry();
        }
        zip.close();
    }

    /** Writes an unsigned Android package: the app's own manifest, as aapt built it, and classes.dex. */
    static void apk(File file, byte[] dex) throws Exception {
        ZipFile app = new ZipFile("target/resources.ap_");
        byte[] manifest = app.getInputStream(app.getEntry("AndroidManifest.xml")).readAllBytes();
        app.close();
        zip(file, false, "AndroidManifest.xml", manifest, "classes.dex", dex);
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
        // The pattern among zeros, so that deflating the code leaves none of the pattern's bytes.
        byte[] dex = new byte[60000];
        System.arraycopy(content, 30000, dex, 30000, 40);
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
            // A package whose deflated code holds the pattern, a plain ZIP holding it as it is, and
            // an update archive whose deflated entry holds it; then a clean package and ZIP.
            final File[] files = {new File(watched, "crack-installer.apk"), new File(watched, "game-crack.zip"),
                    new File(watched, "game-update.zip"), new File(watched, "clean.apk"), new File(watched, "clean.zip")};
            apk(files[0], dex);
            zip(files[1], true, "payload.bin", content);
            zip(files[2], false, "system/app/Game.apk", dex);
            apk(files[3], new byte[60000]);
            zip(files[4], true, "payload.bin", Policies.randomFile(new File(outside, "other"), 60000, 12));
            for (File file : files) {
                deliver(monitor, file, FileObserver.CLOSE_WRITE);
            }
            StandIn.idleUntil(() -> {
                for (File file : files) {
                    if (!monitor.scannedFiles.containsKey(file.getPath())) {
                        return false;
                    }
                }
                return monitor.closeWritePending.isEmpty();
            });
            for (int i = 0; i < files.length; i++) {
                ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(uri(files[i]));
                assertEquals(files[i].getName(), i < 3 ? Long.valueOf(7008) : null,
                        threat == null ? null : Long.valueOf(threat.getEffectiveAssessment().getId()));
                assertEquals(files[i].getName(), i < 3, warned(files[i]));
            }

            File before = new File(outside, "moved.apk");
            final File moved = new File(watched, "moved.apk");
            apk(before, dex);
            assertTrue(before.renameTo(moved));
            deliver(monitor, moved, FileObserver.MOVED_TO);
            StandIn.idleUntil(() -> warned(moved));

            // The new folder is seen through the host's own FileObserver event for it.
            final File sub = new File(watched, "sub");
            sub.mkdir();
            StandIn.idleUntil(() -> monitor.watcher.getWatchCount() == 2);
            final File inSub = new File(sub, "deep.apk");
            apk(inSub, dex);
            deliver(monitor, inSub, FileObserver.CLOSE_WRITE);
            StandIn.idleUntil(() -> warned(inSub));
        } finally {
            monitor.close();
        }
    }
}
