package com.peltara.security.filesystem;

/**
 * One entry of a scan plan: a path, what to do with it, and whether its subdirectories are
 * watched too. Ordered by path, then action.
 */
public class WatchSpec implements Comparable
{
    public final String path;
    public final ScanAction action;
    public final boolean recursive;

    public WatchSpec(String path, ScanAction action, boolean recursive)
    {
        this.path = path;
        this.action = action;
        this.recursive = recursive;
    }

    @Override
    public int compareTo(Object other)
    {
        WatchSpec spec = (WatchSpec)other;
        int result = path.compareTo(spec.path);
        if (result == 0)
        {
            result = action.compareTo(spec.action);
        }
        if (result == 0 && recursive != spec.recursive)
        {
            result = recursive ? 1 : -1;
        }
        return result;
    }

    @Override
    public boolean equals(Object other)
    {
        return (other instanceof WatchSpec) && compareTo(other) == 0;
    }

    @Override
    public int hashCode()
    {
        return path.hashCode() * 31 + action.hashCode();
    }

    @Override
    public String toString()
    {
        return path + " " + action + (recursive ? "" : " (no subdirectories)");
    }
}
