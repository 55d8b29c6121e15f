package com.peltara.scan.results.bytes;

/**
 * Bytes an assessment record carries as the evidence of its finding.
 */
public interface ByteResult {
}
