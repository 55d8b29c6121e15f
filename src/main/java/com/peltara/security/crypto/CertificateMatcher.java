package com.peltara.security.crypto;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tells whether a certificate carries the public key of one of the certificates added to it.
 */
public class CertificateMatcher {
    private final List<byte[]> keys = new ArrayList<byte[]>();

    public void add(X509Certificate certificate) {
        keys.add(certificate.getPublicKey().getEncoded());
    }

    public boolean matches(X509Certificate certificate) {
        byte[] key = certificate.getPublicKey().getEncoded();
        for (byte[] known : keys) {
            if (Arrays.equals(known, key)) {
                return true;
            }
        }
        return false;
    }
}
