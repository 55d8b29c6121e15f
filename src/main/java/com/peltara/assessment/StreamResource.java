/*
 * BufferedResource over a caller-supplied InputStream. getStream borrows a buffer from the shared
 * StreamBufferPool on its first call and fills it from the stream up to the given size; later
 * calls return that same buffer. close closes the stream, hands the buffer to the pool and clears
 * it.
 */
package com.peltara.assessment;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.tika.mime.MediaType;

import com.peltara.utils.StreamCloser;

/**
 * StreamResource
 *
 */
public class StreamResource extends BufferedResource
{
  public StreamResource (String uri,
                         InputStream stream,
                         int size,
                         MediaType mediaType)
  {
    super (uri, size, mediaType);

    this.stream = stream;
  }

  @Override
  public DigestingBuffer getStream () throws IOException
  {
    if (buffer == null)
    {
      try
      {
        buffer = StreamBufferPool.getInstance ().borrow ();
      }
      catch (Throwable t)
      {
        // Any failure, an Error included, is reported as an IOException that does not carry the
        // original cause.
        throw new IOException ("Could not acquire StreamBuffer");
      }
      buffer.fill (stream, size);
    }

    return buffer;
  }

  @Override
  public void close ()
  {
    StreamCloser.closeQuietly (stream);

    stream = null;

    if (buffer != null)
    {
      try
      {
        // Failures from the pool are ignored so that super.close still runs and clears the buffer.
        StreamBufferPool.getInstance ().b (buffer);
      }
      catch (Exception ignore)
      {
      }
    }

    super.close ();
  }

  private InputStream stream;

  private static final Logger LOG = LoggerFactory.getLogger (BufferedResource.class);
}
