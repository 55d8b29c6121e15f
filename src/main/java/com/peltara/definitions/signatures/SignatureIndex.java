package com.peltara.definitions.signatures;

import com.peltara.matcher.PatternKey;
import com.peltara.utils.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signatures of whole contents: the keys of the content whose SHA-1 is listed.
 */
public class SignatureIndex {

    private final long version;
    private final Map keysBySha1;

    /**
     * @param keysBySha1 PatternKey[] by the hex SHA-1 of the content they match
     */
    public SignatureIndex(long version, Map keysBySha1) {
        this.version = version;
        this.keysBySha1 = keysBySha1;
    }

    public long getVersion() {
        return version;
    }

    /**
     * The keys of the content, or null when it matches no signature.
     */
    public PatternKey[] findMatches(byte[] content) {
        try {
            String sha1 = HexEncoder.toHexString(MessageDigest.getInstance("SHA1").digest(content));
            return (PatternKey[]) keysBySha1.get(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 unavailable", e);
        }
    }
}
