/*
 * Turns bytes into lowercase hex, two ASCII digit bytes per input byte with the high nibble first;
 * toHexString wraps the result in a String and returns null for null input.
 */
package com.peltara.utils;

public class HexEncoder {
    private static final byte[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    public static byte[] toHex(byte[] data) {
        return toHex(data, 0, data.length);
    }
    
    public static byte[] toHex(byte[] data, int offset, int length) {
        byte[] result = new byte[length * 2];
        int j = 0;
        // The loop runs from offset to offset + length, so that range must lie inside data; e.g.
        // the single byte 0xAB becomes 'a','b'.
        for (int i = offset; i != offset + length; i++) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and yields 'f','f'.
            int v = data[i] & 0xFF;
            result[j++] = HEX_DIGITS[v >> 4 & 0xF];
            result[j++] = HEX_DIGITS[v & 0xF];
        }
        return result;
    }
    
    public static String toHexString(byte[] data) {
        if (data != null) {
            return new String(toHex(data));
        }
        return null;
    }
}
