package com.peltara.utils;

abstract class Base64Buffer{
    public byte[] data; // output buffer
    /**
     * May be less than data.length; only the first length bytes are valid.
     */
    public int length; // number of bytes in data
}
