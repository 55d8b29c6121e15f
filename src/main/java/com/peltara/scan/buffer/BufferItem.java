/*
 * Abstract BufferElement subtype adding nothing beyond a no-argument constructor.
 */
package com.peltara.scan.buffer;

public abstract class BufferItem extends BufferElement {

    public BufferItem() {
        super();
    }

}
