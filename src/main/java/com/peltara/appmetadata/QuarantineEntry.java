package com.peltara.appmetadata;

import com.peltara.util.text.StringUtils;

import java.util.Date;

/**
 * Quarantine Entry is an object which stores entries in the application metadata quarantine.
 */
public class QuarantineEntry {
    public final String packageName;
    public final String fileHash;
    public final String filePath;
    public final int version;
    public final long size;
    public final String signerHashes;
    public final long timestamp;

    /**
     * New instance will populate free variables.
     * @param packageName Package which is quarantined.
     * @param fileHash File hash which is quarantined.
     * @param filePath Full file path and name.
     * @param version Version of released app.
     * @param size App file size.
     * @param signerHashes Comma separated signer hashes.
     * @param timestamp Time of the entry.
     */
    public QuarantineEntry(final String packageName,
            final String fileHash,
            final String filePath,
            final int version,
            final long size,
            final String signerHashes,
            final long timestamp) {

        this.packageName = packageName;
        this.fileHash = fileHash;
        this.filePath = filePath;
        this.version = version;
        this.size = size;
        this.signerHashes = signerHashes;
        this.timestamp = timestamp;
    }

    /**
     * Convenience accessor for reading the signer hashes into a byte array.
     * @return All signer hashes.
     */
    public byte[][] getSignerHashes() {
        // Returns null unless the check on signerHashes passes. Otherwise the value is split on
        // commas and each part is hex-decoded. A part equal to "null" leaves its slot null, so
        // "ab,null" gives two slots and the second is null. String.split drops trailing empty
        // parts, so "ab," gives one slot.
        byte[][] result = null;

        if (org.apache.commons.lang.StringUtils.isNotBlank(signerHashes)) {
            String[] values = signerHashes.split(",");
            result = new byte[values.length][];

            for (int i = 0; i < values.length; ++i) {
                if (values[i] != null && !"null".equals(values[i])) {
                    result[i] = StringUtils.decodeHex(values[i]);
                }
            }
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(packageName).append(" ");
        result.append(fileHash).append(" ");
        result.append(filePath).append(" ");
        // The timestamp is taken as milliseconds since the epoch.
        result.append(new Date(timestamp));

        return result.toString();
    }
}
