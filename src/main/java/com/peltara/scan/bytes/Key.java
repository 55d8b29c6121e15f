package com.peltara.scan.bytes;

import com.peltara.scan.results.bytes.ByteResult;

/**
 * A key made of bytes; it is also the evidence of the finding it keys.
 */
public interface Key extends ByteResult {
}
