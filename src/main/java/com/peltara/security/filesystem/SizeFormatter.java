package com.peltara.security.filesystem;

/**
 * Formats a number as a string.
 */
public interface SizeFormatter
{
    /**
     * Turns a size value into display text. The unit and style are chosen by the implementation.
     */
    String format(long size);
}
