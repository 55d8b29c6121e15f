/*
 * Converts an array of encoded ints into a byte array of the same length, one byte per input
 * value. Each position picks a branch from its index. The branch adjusts a working copy of the
 * value with a primary key, XORs it with a secondary key, then keeps eight bits from a
 * branch-specific right shift.
 */
package com.peltara.security.crypto;

import java.util.Arrays;

public class ByteDecoder {
  private static final int[] secondaryKeys = { 0 };
  private static final int[] primaryKeys = { 1 };

  // Turns an encoded int array into bytes, mixing each value with the key tables.
  public static byte[] decode(int data[]) {
    int[] ints = Arrays.copyOf(data, data.length);
    byte[] out = new byte[data.length];
    // Both counters are pre-incremented before each key lookup, but with one-entry key tables the
    // index is always 0 whatever they hold.
    int m3 = 3;
    int m5 = 9;
    for (int i = 0; i < data.length; i++) {
      // Example: i = 3 gives 1665 % 5 = 0, so descriptor 2. Because 555 is a multiple of 5, every
      // index whose product does not overflow lands in case 2.
      int descriptor =
          (i * 555) % 5 + 2;
      switch (descriptor) {
        case 0:
          ints[i] = ints[i] / primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 11 & 0xFF);
          continue;
        case 1:
          data[i] = data[i] - primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 15 & 0xFF);
          continue;
        case 2:
          ints[i] = ints[i] + primaryKeys[++m3 % primaryKeys.length];
          // Example with the current keys: the value plus 1, XOR 0, shifted right by 22, masked to
          // its low eight bits, then narrowed to a byte.
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 22 & 0xFF);
          continue;
        case 3:
          ints[i] = ints[i] / primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 19 & 0xFF);
          continue;
        case 4:
          ints[i] = ints[i] / primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 23 & 0xFF);
          continue;
        case 5:
          ints[i] = ints[i] - primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 13 & 0xFF);
          continue;
        case 6:
          ints[i] = ints[i] + primaryKeys[++m3 % primaryKeys.length];
          out[i] = (byte) ((ints[i] ^ secondaryKeys[++m5 % secondaryKeys.length]) >> 5 & 0xFF);
          continue;
        default:
          continue;
      }
    }
    return out;
  }
}
