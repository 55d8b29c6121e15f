/*
 * Parses one space-separated line of /proc/mounts into its first four fields. It also resolves the
 * mount point to a canonical path, which serves as the comparable key for that mount.
 */
package com.peltara.security.filesystem;

import java.io.File;
import java.io.IOException;

/**
 * A line from the /proc/mounts file.
 */
public class MountEntry
{
    public final String device, mountPoint, fsType, options, canonicalMount;

    public MountEntry(String line) throws IOException
    {
        // Needs at least four space-separated fields for the indexing below; any fields past the
        // fourth are ignored.
        String[] parts = line.split(" ");
        this.device = parts[0];
        this.mountPoint = parts[1];
        this.fsType = parts[2];
        this.options = parts[3];

        this.canonicalMount = new File(mountPoint).getCanonicalPath();
    }

    /**
     * Is this mount writable?
     */
    public boolean isWritable()
    {
        boolean writable = false;

        // A mount counts as writable only when one option is exactly rw, ignoring case:
        // "rw,relatime" gives true, "ro,nosuid" gives false.
        String[] opts = options.split(",");
        for (String s : opts)
        {
            if ("rw".equalsIgnoreCase(s))
            {
                writable = true;
                break;
            }
        }
        return writable;
    }

    /**
     * Build a human readable summary of this
     * mount entry.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(device).append(" ");
        builder.append(mountPoint).append(" ");
        builder.append(fsType).append(" ");
        builder.append(options);
        return builder.toString();
    }
}
