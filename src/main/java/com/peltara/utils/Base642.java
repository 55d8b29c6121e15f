package com.peltara.utils;

/**
 * Utility class for decoding base 64.
 *
 */
public class Base642 {


    /**
     * Decode the base 64 string into a byte array.
     * @param str base-64 String to decode
     * @param flags byte flags for decoding
     * @return this data in bytes
     */
    public static byte[] decodeString(String str, int flags) {
        // getBytes uses the platform charset; base-64 text is ASCII, so any ASCII-compatible
        // charset decodes the same.
        return decodeBytes(str.getBytes(), flags);
    }

    /**
     * Decode into a byte array.
     *
     * @param input byte representation of base 64 string to decode
     * @param flags flags for decoding
     * @return the bytes representation of the decoded value.
     */
    public static byte[] decodeBytes(byte[] input, int flags) {
        // Decodes the whole array; a null input throws NullPointerException from input.length.
        return decodeRange(input, 0, input.length, flags);
    }


    /**
     * Decode a subset of the information in the base 64 string
     * @param input byte representation of the string to decode
     * @param offset offset in the byte array
     * @param len number of bytes to parse
     * @param flags flags for base 64 decoding
     * @return byte array represntating the data
     */
    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);

        // Malformed input throws instead of returning partial data.
        if (!decoder.decode(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.length == decoder.data.length) {
            return decoder.data;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.length];
        // Padding leaves fewer bytes than allocated: a 4-character input padded with "==" yields 1
        // of the 3 allocated bytes.
        System.arraycopy(decoder.data, 0, temp, 0, decoder.length);
        return temp;
    }

    private Base642() { }   // don't instantiate
}
