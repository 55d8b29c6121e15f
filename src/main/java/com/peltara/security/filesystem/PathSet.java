/*
 * Records visited paths as exact strings without normalising them, so equal directories match only
 * when callers pass identical path text.
 */
package com.peltara.security.filesystem;

import java.util.HashSet;

/**
 * Locations this crawler has visited.
 */
class PathSet
{
    private final HashSet paths = new HashSet();

    public PathSet()
    {
    }

    public boolean contains(String path)
    {
        return paths.contains(path);
    }

    public void add(String path)
    {
        paths.add(path);
    }
}
