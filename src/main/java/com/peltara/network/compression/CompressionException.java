package com.peltara.network.compression;

/**
 * A {@link Compressor} could not compress the data.
 */
public class CompressionException extends Exception {
	public CompressionException(String message, Throwable cause) {
		super(message, cause);
	}
}
