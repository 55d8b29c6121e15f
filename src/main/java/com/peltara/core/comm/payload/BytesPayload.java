package com.peltara.core.comm.payload;

import java.io.UnsupportedEncodingException;

public class BytesPayload extends AbstractPayload implements Sendable 
{
    private byte[] bytes;
    private long length;

    /**
     * Constructs a new BytesPayload with a string. The string will be
     * converted to UTF-8 byte format
     * 
     * @param bytes The byte ref to send
     */
    public BytesPayload(final String bytes) throws UnsupportedEncodingException
    {
        // Java guarantees UTF-8 support, but the checked exception still has to be declared. A
        // null string throws NullPointerException.
        this(bytes.getBytes("UTF-8"));
    }

    /**
     * Constructs a new BytesPayload with a byte array
     * 
     * @param bytes The byte ref to send
     */
    public BytesPayload(final byte[] bytes) 
    {
        // The array is kept by reference, not copied. A null array fails on the next line.
        this.bytes = bytes;
        setLength(bytes.length);
    }
    
    /**
     * This replaces the length taken from the array, but getBytes still returns the whole array.
     */
    public void setLength(long length)
    {
        this.length = length;
    }
    
    @Override
    public byte[] getBytes()
    {
        return bytes;
    }
}
