package com.peltara.core.encoding;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.utils.HexEncoder;
import com.peltara.utils.Sha1Digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text form of digests and signatures. Despite the name, the text is lowercase hex, two digits a
 * byte: every caller reads and writes hex (SHA-1 keys, "fileSha1Hex", the 40-digit test signature
 * hashes it decodes).
 */
public class Base64Encoder {

    /**
     * Returns null for null.
     */
    public static String encode(byte[] data) {
        return HexEncoder.toHexString(data);
    }

    /**
     * The arrays one after another. Returns null for null.
     */
    public static String encode(byte[][] data) {
        if (data == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (byte[] item : data) {
            text.append(encode(item));
        }
        return text.toString();
    }

    /**
     * Throws IllegalArgumentException for text that is not hex digits in pairs.
     */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex);
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not hex: " + hex);
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    public static byte[] sha1(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA1").digest(data);
    }

    public static byte[] sha256(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] block = new byte[4096];
            int read;
            while ((read = in.read(block)) != -1) {
                md.update(block, 0, read);
            }
        }
        return md.digest();
    }

    /**
     * SHA-1 of the installed package's APK file, or null when the package is not installed or its
     * file cannot be read.
     */
    public static byte[] hashPackage(String packageName, Context context) {
        String apkPath;
        try {
            apkPath = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        try (InputStream in = new FileInputStream(apkPath)) {
            return Sha1Digest.digestStream(in);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
