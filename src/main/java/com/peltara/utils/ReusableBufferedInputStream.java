package com.peltara.utils;

import java.io.InputStream;

/**
 * A variant of {@link java.io.BufferedInputStream} which is reusable
 */
public class ReusableBufferedInputStream extends java.io.BufferedInputStream {

	/**
	 * Creates a ReusableBufferedInputStream without an upstream InputStream
	 * and with a buffer of 65536 bytes
	 */
	public ReusableBufferedInputStream() {
		// Has no upstream, so call reset(InputStream) before reading.
		this((InputStream) null, 65536);
	}

	/**
	 * Creates a ReusableBufferedInputStream with the specified buffer size and
	 * the specified upstream InputStream
	 * 
	 * @param upstream the upstream InputStream
	 * @param bufSizeToUse the buffer size to use
	 */
	public ReusableBufferedInputStream(InputStream upstream, int bufSizeToUse) {
		super(upstream, bufSizeToUse);
	}

	/**
	 * Resets the instance so that it can be reused with a new upstream
	 * InputStream, using the same buffer
	 * 
	 * @param newUpstream The new upstream InputStream to reuse
	 */
	public void reset(InputStream newUpstream) {
		in = newUpstream;
		// Empties the buffer and drops any mark, so no bytes from the previous upstream are
		// served.
		clearState();
	}

	/**
	 * Only detaches the upstream without closing it, so the caller must close that stream.
	 */
	@Override
	public void close() {
		in = null;
		clearState();
	}

	/**
	 * Returns the buffer size (equivalent to the size of the underlying byte
	 * array)
	 */
	public int getBufferSize() {
		return buf.length;
	}

	private void clearState() {
		pos = 0;
		markpos = -1;
		count = 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass()
				.getSimpleName());
		sb.append("@");
		sb.append(System.identityHashCode(this));
		sb.append("-wraps-");
		// Prints "null" while detached.
		sb.append(in);
		return sb.toString();
	}

}
