/*
 * Provides an insertion-ordered map capped at 1000 entries. Once a put brings the size to 1001,
 * the oldest inserted entry is evicted.
 */
package com.peltara.security.safebrowsing;

import java.util.LinkedHashMap;
import java.util.Map;

class BoundedLinkedHashMap extends LinkedHashMap {
    final SafeBrowsingCache owner;

    BoundedLinkedHashMap(SafeBrowsingCache owner) {
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 1000;
    }
}
