package com.peltara.security.filesystem;

import com.peltara.utils.StreamCloser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Factory for scan plans for the runtime environment.
 *
 * In this case, we parse the /proc/mounts file
 * and generate a {@link FileTree}.
 */
public class MountScanner
{
    /**
     * Known file system types and whether they are scanned.
     */
    private static HashMap fsTypeSupport = new HashMap();
    /**
     * TRUE marks a scanned type and FALSE an explicitly skipped one. Types in neither list are
     * logged and treated as not scannable.
     */
    static
    {
        String[] support = {
            "rootfs", "ext2", "ext3", "ext4", "fat", "vfat",
            "rfs", "j4fs",
            "tmpfs", "fuse", "yaffs2", "sdcardfs", "f2fs",
            "exfat", "ubifs", "tntfs", "texfat", "esdfs"
        };
        String[] noSupport = {
            "proc", "sysfs", "ecryptfs", "devpts",
            "debugfs", "cgroup", "fusectl", "securityfs",
            "functionfs", "gadgetfs", "selinuxfs", "usbfs", "binfmt_misc"
        };

        int sz = support.length;
        for (int i = 0; i < sz; i++)
        {
            fsTypeSupport.put(support[i], Boolean.TRUE);
        }

        sz = noSupport.length;
        for (int i = 0; i < sz; i++)
        {
            fsTypeSupport.put(noSupport[i], Boolean.FALSE);
        }
    }

    /**
     * Unconditionally ignore these paths.
     */
    private final static String[] ignoredPrefixes = { "/dev" };

    /**
     * Default scan paths.
     */
    private final static String[] scanPrefixes = { "/data/local/tmp", "/data/log", "/sqlite_stmt_journals", "/tmp" };

    /**
     * Paths scanned without watching subdirectories.
     */
    private final static String[] extraPrefixes = {};

    /**
     * Create a mount-aware scan plan for the runtime environment.
     */
    public static FileTree scanPlan()
    {
        // Never throws. An unreadable /proc/mounts yields just the default plan.
        ArrayList list = readMountEntries();
        return buildPlan(list);
    }

    /**
     * Read the contents of /proc/mounts into a list.
     */
    protected static ArrayList readMountEntries()
    {
        // An exception stops reading but keeps the entries parsed so far, so one malformed line
        // drops every line after it.
        ArrayList entries = new ArrayList();

        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader("/proc/mounts"), 4096);
            String line;
            do
            {
                line = in.readLine();
                if (org.apache.commons.lang.StringUtils.isNotBlank(line))
                {
                    entries.add(new MountEntry(line));
                }
            }
            while (line != null);
        }
        catch (Exception e)
        {
            org.slf4j.LoggerFactory.getLogger(MountScanner.class).error("/proc/mounts", e);
        }
        finally
        {
            StreamCloser.closeQuietly(in);
        }

        return entries;
    }

    /**
     * Build a plan from a list of mounted file systems.
     */
    protected static FileTree buildPlan(ArrayList mountEntries)
    {
        FileTree plan = defaultPlan();

        Set devices = new HashSet((mountEntries.size() * 2));
        Set scannableMounts = new HashSet((mountEntries.size() * 2));
        int sz = mountEntries.size();
        for (int i = 0; i < sz; i++)
        {
            MountEntry e = (MountEntry)mountEntries.get(i);
            if (isScannable(e))
            {
                devices.add(e.device);
                scannableMounts.add(e.canonicalMount);
            }
        }

        // Add default watch points for scanning only, everything else
        // is ignored.
        for (int i = 0; i < sz; i++)
        {
            MountEntry entry = (MountEntry)mountEntries.get(i);
            // Every mount ends up in the plan. It gets SCAN when some writable mount of a
            // supported type has this canonical path and that path is not also a device name;
            // otherwise it gets IGNORE. A read-only mount sharing a path with a scannable one is
            // therefore scanned.
            if (scannableMounts.contains(entry.canonicalMount) && !devices.contains(entry.canonicalMount))
            {
                plan.add(entry.canonicalMount, ScanAction.SCAN);
            }
            else
            {
                plan.add(entry.canonicalMount, ScanAction.IGNORE);
            }
        }
        return plan;
    }

    /**
     * A default plan with the fixed ignored and scanned paths.
     */
    protected static FileTree defaultPlan()
    {
        // FileTree re-sorts on every add, so the order of the adds below does not affect the
        // result.
        FileTree plan = new FileTree();

        // Ignore these locations
        int len = ignoredPrefixes.length;
        for (int i = 0; i < len; i++)
        {
            plan.add(ignoredPrefixes[i], ScanAction.IGNORE);
        }

        // Scan these directories.
        len = scanPrefixes.length;
        for (int i = 0; i < len; i++)
        {
            plan.add(scanPrefixes[i], ScanAction.SCAN);
        }

        // Scan these locations as well, without watching subdirectories
        len = extraPrefixes.length;
        for (int i = 0; i < len; i++)
        {
            plan.add(extraPrefixes[i], ScanAction.SCAN, false);
        }

        return plan;
    }

    /**
     * Is this a scannable sort of directory?
     *
     * Only writable mounts of a supported file system type qualify.
     */
    protected static boolean isScannable(MountEntry entry)
    {
        return entry.isWritable() && isScannableFsType(entry);
    }

    /**
     * Only a few file systems are interesting.
     *
     * Used by {@link #isScannable(MountEntry)}
     */
    protected static boolean isScannableFsType(MountEntry entry)
    {
        // Looks up the exact type first, then the part before the first dot, e.g. a type like
        // fuse.something falls back to fuse.
        String fsType = entry.fsType;
        Boolean result = (Boolean)fsTypeSupport.get(fsType);
        if (result == null)
        {
            // Some types have an extended name after a '.'
            if (fsType.contains("."))
            {
                result = (Boolean)fsTypeSupport.get(fsType.substring(0, fsType.indexOf('.')));
            }
        }

        if (result == null)
        {
            // An unknown type is only logged and then counts as not scannable.
            org.slf4j.LoggerFactory.getLogger(MountScanner.class).error("Unknown file system type " + fsType + " for " + entry);
        }
        else
        {
            if (Boolean.TRUE.equals(result))
            {
                return true;
            }
        }

        return false;
    }
}
