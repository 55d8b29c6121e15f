package com.peltara.core.comm.payload;

/**
 * Content a command carries to the server.
 */
public interface Sendable
{
    byte[] getBytes();
}
