package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferKeyData extends BufferItem {

    public BufferKeyData() {
        super();
    }

}
