package com.peltara.util.text;

import com.peltara.utils.HexEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Small text helpers.
 */
public class StringUtils {
    /**
     * Joins the non-null parts with the separator, e.g. join(" ", "a", null, "b") gives "a b".
     */
    public static String join(String separator, String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            if (result.length() > 0) {
                result.append(separator);
            }
            result.append(part);
        }
        return result.toString();
    }

    public static String toHexString(byte[] data) {
        return HexEncoder.toHexString(data);
    }

    /**
     * Decodes a hex string, two digits per byte; "00ff" gives {0x00, 0xFF}.
     */
    public static byte[] decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            result[i] = (byte) (high << 4 | low);
        }
        return result;
    }

    /**
     * Cuts the text into pieces of at most size characters; the last piece may be shorter.
     */
    public static String[] split(String text, int size) {
        List<String> pieces = new ArrayList<String>();
        for (int start = 0; start < text.length(); start += size) {
            pieces.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return pieces.toArray(new String[0]);
    }

    /**
     * Drops the empty fields of a comma-separated value: "a,,b," gives "a,b".
     */
    public static String removeEmptyCsvFields(String csv) {
        List<String> fields = new ArrayList<String>();
        for (String field : csv.split(",")) {
            if (field.length() > 0) {
                fields.add(field);
            }
        }
        return join(",", fields.toArray(new String[0]));
    }
}
