/*
 * Exposes a payload's content as a byte array for sending.
 */
package com.peltara.core.comm.payload;

public interface Payload
{
    byte[] getBytes();
}
