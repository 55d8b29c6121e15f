package com.peltara.network.compression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression algorithm
 */
public class GzipCompressor implements Compressor {

	/**
	 * Logger for this class
	 */
	private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(GzipCompressor.class);
	
	/**
	 * Default buffer size used by the compressors.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 1024;
	
	/**
	 * The <code>Content-Encoding</code> header to be added
	 */
	private static final String CONTENT_ENCODING_TYPE = "gzip";
	
	/**
	 * Constructor 
	 * 
	 */
	public GzipCompressor() {
		
	}
	
	/**
     * Compresses the bytes in the given byte array into an
     * byte array.
     * Checks to see if the input data is compressed.  If it is, no compression is performed.
     * @param  source Data to compress.
     * @return byte Compressed Data.
     * @throws CompressionException if an I/O error occurs during compression
     */
 
	@Override
	public byte[] compress(byte[] source) throws CompressionException {
		
		// Starts as the input itself, so null or already-gzipped input comes back as the same
		// array, not a copy.
		byte[] retval = source; 
		ByteArrayOutputStream baos = null;
				
		// Input whose first two bytes are the gzip magic is passed through untouched, whatever
		// follows them.
		if(source == null || isGzipped(source)){
			//Data is null or already compressed; do nothing
			log.warn("Data already compressed; skipping compression");
			return retval;
		}
		
		GZIPOutputStream compresser = null;
		
		try {
			
			// 1024 is only the starting capacity; the stream grows as needed.
			baos = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
			compresser = new GZIPOutputStream(baos);
			
			compresser.write(source, 0, source.length);
			// finish() writes the gzip trailer; reading the bytes before it would give an
			// incomplete stream.
			compresser.finish();
			retval = baos.toByteArray();
			
		} catch (IOException e) {
			String msg = "IO Exception during compression";
			throw new CompressionException(msg, e);
		}
		finally{
			// Both are closed on success and on failure, compressor first.
			org.apache.commons.io.IOUtils.closeQuietly(compresser);
			org.apache.commons.io.IOUtils.closeQuietly(baos);
		}
		
		return retval;
	}
	
	/**
     * Helper function checks the first two bytes for the GZIP header.
     * @param  bytes Byte array to test.
     * @return boolean True if it is gzipped, false if not.
     */
	
	public boolean isGzipped(byte[] bytes) {
	    // The length guard keeps 0- and 1-byte arrays from indexing out of range. GZIP_MAGIC is
	    // 0x8b1f, stored low byte first, so the header is 0x1f then 0x8b.
	    return (bytes != null) && (bytes.length >= 2) && (bytes[0] == (byte) GZIPInputStream.GZIP_MAGIC)
	      && (bytes[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
	}

	/**
	 * This is the Content-Encoding value sent with data from this compressor.
	 */
	public String getEncoding() {
		return CONTENT_ENCODING_TYPE;
	}
	
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(GzipCompressor.class.getSimpleName());
		sb.append(" [");
		sb.append("DEFAULT_BUFFER_SIZE=");
		sb.append(DEFAULT_BUFFER_SIZE);
		sb.append("; ");
		sb.append("CONTENT_ENCODING_TYPE=");
		sb.append(CONTENT_ENCODING_TYPE);
		sb.append("]");

		return sb.toString();
	}
}
