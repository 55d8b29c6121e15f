package com.peltara;

/**
 * Has no members at all.
 */
public final class Constants
{

    public Constants()
    {
    }
}
