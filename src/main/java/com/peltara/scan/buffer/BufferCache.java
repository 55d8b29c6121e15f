package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferCache extends BufferItem {

    public BufferCache() {
        super();
    }

}
