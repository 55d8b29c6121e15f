/*
 * Hash key that compares byte arrays by content, so equal bytes held in different arrays match.
 */
package com.peltara.scan.bytes;

import com.peltara.utils.ByteUtils;

import java.util.Arrays;

public class ByteKey implements Key {

    /**
     * The caller's array is kept as given; changing it while the key sits in a hash structure
     * changes hashCode and equals.
     */
    private final byte[] bytes;

    public ByteKey(byte[] byteStream) {
        bytes = byteStream;
    }

    @Override
    public String toString() {
        // A null array prints as "null" instead of reaching the hex dump.
        String text = bytes == null
                          ? "null"
                          : ByteUtils.hexDump(bytes,
                                              bytes.length,
                                              16);

        return text;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder hashes the array element by element, matching the content comparison in
        // equals.
        int code = new org.apache.commons.lang.builder.HashCodeBuilder(37, 17).append(bytes).hashCode();
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        boolean truth = true;
        if (this != obj) {
            if (obj == null) {
                truth = false;
            }
            else if (!(obj instanceof ByteKey)) {
                truth = false;
            }
            else {
                ByteKey other = (ByteKey) obj;
                // Arrays.equals also counts two null arrays as equal, so keys built from null
                // match each other.
                if (!Arrays.equals(bytes,
                                   other.bytes)) {
                    truth = false;
                }
            }

        }

        return truth;
    }

}
