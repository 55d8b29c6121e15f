package com.peltara.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Makes the test's own files and the signature policies that name patterns taken from them. */
public class Policies {

    /** Writes size random bytes to file and returns them. */
    public static byte[] randomFile(File file, int size, long seed) throws Exception {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return bytes;
    }

    public static byte[] slice(byte[] bytes, int from, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, from, part, 0, length);
        return part;
    }

    /** A pattern table stream in which pattern i is keyed by ids[i]. */
    public static byte[] table(byte[][] patterns, int[] ids) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, patterns.length);
        for (int i = 0; i < patterns.length; i++) {
            varint(out, 0);
            varint(out, 0);
            varint(out, 0);
            varint(out, patterns[i].length);
            out.write(patterns[i], 0, patterns[i].length);
            varint(out, 1);
            varint(out, ids[i]);
            varint(out, 0);
        }
        return out.toByteArray();
    }

    /** A policy of the given version whose one pattern is a security threat of the given id. */
    public static String xml(long version, byte[] pattern, int id) {
        return "<policy version=\"" + version + "\">"
                + "<assessment>{\"id\":" + id + ",\"type\":1,\"severity\":4,\"response_id\":1,"
                + "\"name\":\"Test.Threat." + id + "\",\"classification\":\"trojan\",\"category\":\"malware\"}</assessment>"
                + "<task type=\"4\"><param>"
                + Base64.encodeToString(table(new byte[][] {pattern}, new int[] {id}), Base64.NO_WRAP)
                + "</param></task></policy>";
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
