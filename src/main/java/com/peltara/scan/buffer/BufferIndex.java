/*
 * Concrete BufferItem subtype adding nothing beyond a no-argument constructor.
 */
package com.peltara.scan.buffer;

public class BufferIndex extends BufferItem {

    public BufferIndex() {
        super();
    }

}
