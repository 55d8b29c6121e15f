/*
 * DigestingBuffer whose chunks come from an InputStream set by fill; the size, digest and entropy
 * flags go to the parent.
 */
package com.peltara.assessment;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Buffer a stream for multiple reads.
 *
 */
public class StreamBuffer extends DigestingBuffer
{
  public StreamBuffer (int size, boolean digest, boolean entropy)
  {
    super (size, digest, entropy);
  }

  public void fill (InputStream in, int limit)
  {
    // The stream is set before reset because readChunk reads from it; reading without a prior fill
    // throws NullPointerException.
    stream = in;
    super.reset (limit);
  }

  @Override
  protected int readChunk (byte[] buffer, int offset, int len)
    throws IOException
  {
    // Returns the count read, or -1 at the end of the stream, as InputStream.read does.
    return stream.read (buffer, offset, len);
  }

  private InputStream stream;

  private static final Logger LOG = LoggerFactory.getLogger (StreamBuffer.class);
}
