/*
 * Base for payloads that adds only a public no-argument constructor; subclasses supply getBytes.
 */
package com.peltara.core.comm.payload;

public abstract class AbstractPayload implements Payload 
{
    public AbstractPayload() 
    {}
}
