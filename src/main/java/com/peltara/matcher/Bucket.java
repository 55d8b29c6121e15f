/*
 * Groups pattern entries that share one hash, taken from the entry it is created with.
 */
package com.peltara.matcher;

import java.util.ArrayList;

public final class Bucket{
    final int hash; 
    final ArrayList entries;
    
    Bucket(PatternEntry bytes){
        this.hash = bytes.hashCode();
        this.entries = new ArrayList();
        this.entries.add(bytes);
    }
}
