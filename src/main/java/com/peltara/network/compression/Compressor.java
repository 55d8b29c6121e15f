package com.peltara.network.compression;

/**
 * Interface defining supported compression algorithms
 */
public interface Compressor {

	/**
	 * Compress the provided data 
	 * 
	 * @param source The data to compress
	 * @return The compressed data
	 * @throws CompressionException if unable to perform the compression
	 */
	public byte[] compress(byte[] source) throws CompressionException;
	
	/**
	 * Get the value to specify as the HTTP header "Content-Encoding:" when using this Compressor
	 * @return A String
	 */
	public String getEncoding();
	
}
