package com.peltara.security.filesystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The basic file scan plan.
 *
 * {@link WatchSpec}s are kept sorted.
 */
public class FileTree implements Iterable
{
    public static final char SEPARATOR = File.separatorChar;

    /**
     * Sorted again after every add. A spec equal to an existing one is not added.
     */
    public ArrayList entries = new ArrayList();

    public FileTree()
    {
    }

    public void add(String path, ScanAction action)
    {
        add(path, action, true);
    }

    /**
     * Re-sorts the whole list on each add, so n adds cost n sorts.
     */
    public void add(String path, ScanAction action, boolean watchSubDirs)
    {
        WatchSpec spec = new WatchSpec(path, action, watchSubDirs);
        if (!entries.contains(spec))
        {
            entries.add(spec);
            Collections.sort(entries);
        }
    }

    /**
     * Test if a path is contained in this file tree.
     * @return true if the path is in the tree
     */
    public boolean containsPath(String search)
    {
        boolean result = false;
        for (int i = 0; i < entries.size(); i++)
        {
            WatchSpec entry = (WatchSpec)entries.get(i);
            if (entry.path.equals(search))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Return the status of the file path in the watch table.
     *
     * If not found will return the status of parent nodes.
     *
     * @param search - Android or absolute path
     * @return The tree status
     */
    public ScanAction statusOf(String search)
    {
        ScanAction result = null;

        int searchLen = search.length();
        do
        {
            for (int i = 0; i < entries.size(); i++)
            {
                WatchSpec entry = (WatchSpec)entries.get(i);
                if (entry.path.length() == searchLen)
                {
                    if (entry.path.regionMatches(0, search, 0, searchLen))
                    {
                        return entry.action;
                    }
                }
            }

            // Did not find, try the parents
            searchLen = parentIndex(search, searchLen);
        }
        while (searchLen > 0);

        return result;
    }

    /**
     * Returns the length of the parent prefix, or -1 when there is no parent: "/a/b" gives 2
     * ("/a"), "/data" gives 1 ("/"), "/" gives -1.
     */
    public int parentIndex(String search, int searchLen)
    {
        int rootLen = 0;

        // Account for Windows
        // "C:" and "C:\"
        if (SEPARATOR == '\\' && searchLen > 2 && search.charAt(1) == ':')
        {
            rootLen = 2;
        }

        int retValue = search.lastIndexOf(SEPARATOR, searchLen - 1);
        // A drive path without a separator, e.g. "C:foo", falls back to the drive "C:".
        if (retValue == -1 && rootLen > 0)
        {
            retValue = rootLen;
        }

        if (retValue == -1)
        {
            return -1;
        }

        // A prefix ending in a separator is the root, or a path given with a trailing one, so the
        // walk stops there.
        if (search.charAt(searchLen - 1) == SEPARATOR)
        {
            return -1;
        }

        // Special case for root nodes
        if (search.indexOf(SEPARATOR) == retValue)
        {
            // clip upto and then past the separator ie: 'C:\\' or '/'
            if ((search.charAt(rootLen)) == SEPARATOR)
            {
                // Keeps the separator so the root is "/" or "C:\" rather than an empty string or
                // "C:".
                retValue++;
            }
        }

        return retValue;
    }

    /**
     * Generate a new file tree with the watch nodes of the specified
     * tree whose paths are not in this tree.
     *
     * @return New file tree with unique watches
     */
    public FileTree missingFrom(FileTree ft)
    {
        FileTree result = new FileTree();
        Iterator i = ft.iterator();
        while (i.hasNext())
        {
            WatchSpec spec = (WatchSpec)i.next();
            if (!containsPath(spec.path))
            {
                result.add(spec.path, spec.action, spec.recursive);
            }
        }
        return result;
    }

    /**
     * Return a new tree without nodes in the second tree.
     *
     * @return A non-overlapping tree
     */
    public FileTree without(FileTree ft)
    {
        FileTree result = new FileTree();
        Iterator i = iterator();
        while (i.hasNext())
        {
            WatchSpec entry = (WatchSpec)i.next();
            if (!ft.containsPath(entry.path))
            {
                result.add(entry.path, entry.action, entry.recursive);
            }
        }
        return result;
    }

    @Override
    public Iterator iterator()
    {
        return entries.iterator();
    }

    @Override
    public String toString()
    {
        return this.entries.toString();
    }
}
