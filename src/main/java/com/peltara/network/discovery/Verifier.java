package com.peltara.network.discovery;

/**
 * Checks a signed response: the text of its Content-Signature header against its body.
 */
public interface Verifier {
	boolean verify(byte[] signature, byte[] body) throws Exception;
}
