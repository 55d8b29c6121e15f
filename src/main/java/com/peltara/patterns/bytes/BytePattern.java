package com.peltara.patterns.bytes;

import com.peltara.assessment.Metadata;
import com.peltara.scan.results.bytes.ByteResult;

/**
 * The evidence of a finding about an archive entry: the entry's metadata.
 */
public class BytePattern implements ByteResult {

    private final Metadata metadata;

    public BytePattern(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return String.valueOf(metadata);
    }
}
