package com.peltara.utils;

/**
 * Wrapper around a mutable String.
 */
public class TextHolder {

    /**
     * Starts null; any code holding this object may change it directly.
     */
    public String text;

}
