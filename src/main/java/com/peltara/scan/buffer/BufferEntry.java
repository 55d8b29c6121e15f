/*
 * Concrete BufferItem subtype adding nothing beyond a no-argument constructor.
 */
package com.peltara.scan.buffer;

public class BufferEntry extends BufferItem {

    public BufferEntry() {
        super();
    }

}
