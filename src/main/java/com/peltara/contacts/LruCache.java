package com.peltara.contacts;

import java.util.LinkedHashMap;
import java.util.Map;

// caps the cache at 100 entries by evicting the eldest one
class LruCache extends LinkedHashMap
{
    final ContactCursors owner;

    LruCache(ContactCursors owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * This map keeps insertion order, so the eldest entry is the first inserted and reads never
     * refresh it.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        return size() > 100;
    }
}
