package com.peltara.network.discovery;

import android.util.Base64;

import java.security.PublicKey;
import java.security.Signature;

/**
 * Holds the server's public key and checks the discovery service's signatures with it: the
 * Content-Signature header is the Base64 of an SHA256withRSA signature over the body.
 */
public class Keymaster implements Verifier {
	private final PublicKey serverKey;

	public Keymaster(PublicKey serverKey) {
		this.serverKey = serverKey;
	}

	@Override
	public boolean verify(byte[] signature, byte[] body) throws Exception {
		Signature check = Signature.getInstance("SHA256withRSA");
		check.initVerify(serverKey);
		check.update(body);
		return check.verify(Base64.decode(signature, Base64.DEFAULT));
	}
}
