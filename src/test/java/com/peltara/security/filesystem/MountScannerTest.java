package com.peltara.security.filesystem;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class MountScannerTest {

    @Test
    public void writableMountsOfKnownTypesAreScannedAndTheRestIgnored() throws Exception {
        ArrayList mounts = new ArrayList();
        String[] lines = {
            "rootfs / rootfs ro,relatime 0 0",
            "tmpfs /dev tmpfs rw,nosuid,mode=755 0 0",
            "proc /proc proc rw,relatime 0 0",
            "/dev/block/dm-0 /system ext4 ro,seclabel,relatime 0 0",
            "/dev/block/dm-2 /data f2fs rw,lazytime,nosuid 0 0",
            "/dev/fuse /storage/emulated fuse.sdcardfs rw,nosuid,nodev 0 0",
            "/dev/block/vold/public:179,1 /mnt/media_rw/SD ntfs rw,dirsync 0 0",
            "/mnt/expand /mnt/expand ext4 rw,relatime 0 0",
        };
        for (String line : lines) {
            mounts.add(new MountEntry(line));
        }

        FileTree plan = MountScanner.buildPlan(mounts);

        assertEquals(ScanAction.SCAN, plan.statusOf("/data/app/x.apk"));
        assertEquals(ScanAction.SCAN, plan.statusOf("/data/local/tmp/a.bin"));
        assertEquals(ScanAction.SCAN, plan.statusOf("/storage/emulated/0/Download"));
        assertEquals(ScanAction.IGNORE, plan.statusOf("/system/app"));
        assertEquals(ScanAction.IGNORE, plan.statusOf("/"));
        assertEquals(ScanAction.IGNORE, plan.statusOf("/dev/shm"));
        assertEquals(ScanAction.IGNORE, plan.statusOf("/proc/1"));
        assertEquals(ScanAction.IGNORE, plan.statusOf("/mnt/media_rw/SD/f"));
        // A mount point that is also the name of a mounted device is not scanned.
        assertEquals(ScanAction.IGNORE, plan.statusOf("/mnt/expand/1"));
    }
}
