package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferHeader extends BufferItem {

    public BufferHeader() {
        super();
    }

}
