/*
 * Resource whose content sits in a StreamBuffer that subclasses obtain in getStream. The byte and
 * size accessors read that buffer and throw IllegalStateException before it is set and after close
 * clears it. Equality uses the class, media type, size, URI and parent, and hashing uses the URI,
 * size and media type.
 */
package com.peltara.assessment;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.tika.mime.MediaType;

/**
 * Resource whose content is read through a pooled StreamBuffer.
 *
 */
public abstract class BufferedResource extends BaseResource
{
  public BufferedResource (String uri, int size, MediaType mediaType)
  {
    super (uri);

    this.size      = size;
    this.mediaType = mediaType;
  }

  public byte[] getBytes ()
  {
    if (buffer == null)
    {
      throw new IllegalStateException ("StreamBuffer is not valid.");
    }
    // Returns whatever the buffer's getHash yields, not the raw content.
    return buffer.getHash ();
  }

  public long getSize ()
  {
    if (buffer == null)
    {
      throw new IllegalStateException ("StreamBuffer is not valid.");
    }
    // Counts bytes actually read into the buffer, which can differ from the size given to the
    // constructor.
    return buffer.getTotalRead ();
  }

  public abstract DigestingBuffer getStream () throws IOException;

  public MediaType getMediaType ()
  {
    return mediaType;
  }

  @Override
  public void close ()
  {
    super.close();

    // After this, getBytes and getSize throw until a subclass sets a buffer again.
    buffer = null;
  }

  @Override
  public boolean equals (Object other)
  {
    boolean answer;

    if (this == other)
      answer = true;
    else if (other instanceof BufferedResource)
    {
      BufferedResource o = (BufferedResource) other;

      answer =
        new org.apache.commons.lang.builder.EqualsBuilder ().append (getClass (), o.getClass ())
          .append (this.mediaType, o.mediaType)
          .append (this.size, o.size)
          .append (this.getUri (), o.getUri ())
          .append (this.getParent (), o.getParent ())
          .isEquals ();
    }
    else
      answer = false;

    return answer;
  }

  @Override
  public int hashCode ()
  {
    // The parent is left out of the hash; equal objects still hash alike, so this stays consistent
    // with equals.
    return new org.apache.commons.lang.builder.HashCodeBuilder (45, 1495)
      .append (this.getUri ())
      .append (this.size)
      .append (this.mediaType)
      .toHashCode ();
  }

  /**
   * Limit handed to the buffer when a subclass fills it.
   */
  protected int size;
  protected StreamBuffer buffer;
  private MediaType mediaType;

  private static final Logger LOG = LoggerFactory.getLogger (BufferedResource.class);
}
