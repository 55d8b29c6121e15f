package com.peltara.scan.buffer;

/**
 * Base of the parts a DEX buffer is parsed into.
 */
public abstract class BufferElement {

    public BufferElement() {
        super();
    }

}
