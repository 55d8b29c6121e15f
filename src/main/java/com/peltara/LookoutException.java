package com.peltara;

/**
 * Checked exception that carries only a message.
 */
public class LookoutException extends Exception
{

    public LookoutException(String s)
    {
        super(s);
    }
}
