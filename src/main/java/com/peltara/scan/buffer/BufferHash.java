package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferHash extends BufferItem {

    public BufferHash() {
        super();
    }

}
