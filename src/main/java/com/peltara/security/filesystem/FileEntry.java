package com.peltara.security.filesystem;

/**
 * A file event: the changed file name and its
 * parent directory.
 */
public class FileEntry
{
    private final int flags;
    private final String name;
    private final int kind;
    private final int index;
    private final String directory;
    private final String extra;

    final InotifyWatcher owner;


    /**
     * Construction changes owner. A moved-from event stores this path under the cookie, and a
     * moved-to event takes it back out. The pairing works only if the moved-from entry is built
     * first.
     */
    public FileEntry(InotifyWatcher owner, int mask, int cookie, int wd, String file, int kind)
    {
        this.owner = owner;
        this.flags = mask;
        this.name = file;
        // Locks owner around the directories lookup for this watch index.
        synchronized (owner)
        {
            this.directory = (String)owner.directories.get(wd);
        }
        this.kind = kind;
        this.index = wd;

        synchronized (owner.pendingNames)
        {
            // moved-from event: remember the old path under the cookie
            if ((mask & 0x40) > 0)
            {
                // fullPath reads directory and name, so this must stay after both are assigned.
                owner.pendingNames.put(cookie, fullPath());
            }

            // moved-to event: pick up the old path for the same cookie
            if ((mask & 0x80) > 0)
            {
                this.extra = (String)owner.pendingNames.get(cookie);
                // Removing the cookie stops a later event from picking up the same old path.
                owner.pendingNames.remove(cookie);
            }
            else
            {
                this.extra = null;
            }
        }
    }

    public String fullPath()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(org.apache.commons.lang.StringUtils.isEmpty(directory) ? "" : directory);
        builder.append(org.apache.commons.lang.StringUtils.isEmpty(name) ? "" : "/" + name);
        return builder.toString();
    }

    /**
     * @return Event bit pattern
     */
    public int flagBits()
    {
        return flags;
    }

    /**
     * @return The kind code given at construction.
     */
    public int kindCode()
    {
        return kind;
    }

    /**
     * @return Name of the parent directory.
     */
    public String directoryName()
    {
        return directory;
    }

    /**
     * @return The previous name of this file, if this is a move event.
     */
    public String extraInfo()
    {
        return (extra == null) ? null : extra;
    }

    /**
     * @return The watch index number.
     */
    public int indexValue()
    {
        return this.index;
    }

    /**
     * @return A verbose file status.
     */
    @Override
    public String toString()
    {
        String detail = "(" + directory + ") (" + name + ") " + index + " " + InotifyWatcher.describeFlags(flags);

        if ((flags & 0x80) > 0 || org.apache.commons.lang.StringUtils.isNotBlank(extra))
        {
            detail += " from " + extra;
        }

        return detail;
    }
}
