package com.peltara.scan.buffer;

/**
 * Adds no state or behavior beyond BufferItem.
 */
public class BufferBlock extends BufferItem {

    public BufferBlock() {
        super();
    }

}
