package com.peltara.security.safebrowsing.lookup;

import com.peltara.utils.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * The MD5 digest of the data in lowercase hex; null if the platform has no MD5.
     */
    public static String hash(byte[] data) {
        try {
            return HexEncoder.toHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
