package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferBytes extends BufferItem {

    public BufferBytes() {
        super();
    }

}
