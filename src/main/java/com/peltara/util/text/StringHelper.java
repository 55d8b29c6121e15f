package com.peltara.util.text;

import java.util.Arrays;

/**
 * Text helpers for fixed-width output.
 */
public class StringHelper {

    /**
     * A string of count copies of c, e.g. repeat(' ', 3) gives "   ".
     */
    public static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
