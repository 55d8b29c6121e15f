package com.peltara.resource.app.file;

import android.content.pm.Signature;

import com.peltara.utils.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An app's signatures: the SHA-1 hashes of its signing certificates.
 */
public final class AppSignatures {

    private AppSignatures() {
    }

    /**
     * The signatures of the certificates (none for null).
     */
    public static byte[][] digest(Signature[] certs) throws NoSuchAlgorithmException {
        if (certs == null) {
            certs = new Signature[0];
        }
        byte[][] signatures = new byte[certs.length][];
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        for (int i = 0; i < certs.length; i++) {
            signatures[i] = sha1.digest(certs[i].toByteArray());
        }
        return signatures;
    }

    /**
     * The signatures in hex, joined by separator.
     */
    public static String join(byte[][] signatures, String separator) {
        StringBuilder set = new StringBuilder();
        for (byte[] signature : signatures) {
            if (set.length() > 0) {
                set.append(separator);
            }
            set.append(HexEncoder.toHexString(signature));
        }
        return set.toString();
    }
}
