package com.peltara.utils;

import android.util.Base64;

/**
 * Decodes base 64 into the given output buffer, with android.util.Base64 doing the decoding.
 */
class Base64Decoder extends Base64Buffer {
    private final int flags;

    Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.data = output;
    }

    /**
     * Decodes len bytes of input from offset. Returns false for malformed input or when the output
     * buffer is too small.
     */
    boolean decode(byte[] input, int offset, int len, boolean finish) {
        byte[] decoded;
        try {
            decoded = Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (decoded.length > data.length) {
            return false;
        }
        System.arraycopy(decoded, 0, data, 0, decoded.length);
        length = decoded.length;
        return true;
    }
}
