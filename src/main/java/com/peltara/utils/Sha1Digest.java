package com.peltara.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for computing the SHA-1 digest of input streams.
 */
public class Sha1Digest {
	/**
	 * Returns the SHA-1 digest of an input stream. This will consume the stream
	 * from it's current position to the end. If the stream supports seeking,
	 * the caller is responsible for placing the stream in the desired initial
	 * position.
	 * 
	 * @param inputStream The stream to compute the SHA-1 digest for
	 * @return the SHA-1 digest of inputStream
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] digestStream(InputStream inputStream) throws IOException, NoSuchAlgorithmException {
		// "SHA1" names SHA-1, so the digest is always 20 bytes.
		MessageDigest md = MessageDigest.getInstance("SHA1");
		int read;
		byte[] dataBlock = new byte[4096];
		// The stream is read until -1 but not closed; the caller owns it.
		while ((read = inputStream.read(dataBlock)) != -1) {
			md.update(dataBlock, 0, read);
		}
		return md.digest();
	}

	/**
	 * Method to calculate the SHA-1 digest of a String.
	 * 
	 * @param data The data to digest
	 * @return The SHA-1 digest of data
	 * @throws NoSuchAlgorithmException Thrown if the device does not have the SHA-1 algorithm
	 */
	public static byte[] digestString(String data) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		// getBytes() uses the platform default charset, so non-ASCII text can hash differently on
		// devices with another default.
		byte[] digest = md.digest(data.getBytes());
		return digest;
	}
}
