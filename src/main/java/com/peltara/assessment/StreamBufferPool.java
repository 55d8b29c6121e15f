/*
 * Keeps StreamBuffer instances in a wrapped object built with a StreamBufferFactory and minimum
 * and maximum counts. A process-wide instance comes from getInstance, which configures defaults on
 * first use, while create builds independent pools. Static methods lock the class and instance
 * methods lock the pool, so the two groups do not exclude each other. The a and b methods accept
 * only StreamBuffer arguments before passing them on.
 */
package com.peltara.assessment;

import org.apache.a.f.c;

/**
 *  Pool of StreamBuffer instances.
 */
public class StreamBufferPool implements c
{
  @Override
  public Object c ()
  {
    // Same as borrow.
    return borrow ();
  }

  private StreamBufferPool (int size,
                            boolean digest,
                            boolean entropy,
                            int minObjects,
                            int maxObjects)
  {
    // The factory gets this pool and the buffer settings; the wrapped object receives the minimum
    // and maximum counts.
    pool = new org.apache.a.f.a.a_2 (new StreamBufferFactory (this, size, digest, entropy),
                   minObjects,
                   maxObjects);
  }

  public static synchronized void configure (int size,
                                             boolean digest,
                                             boolean entropy,
                                             int minObjects,
                                             int maxObjects)
  {
    // Replaces the shared instance; callers that already hold the old one keep using it.
    instance = create (size, digest, entropy, minObjects, maxObjects);
  }

  public static synchronized StreamBufferPool getInstance ()
  {
    // First-use defaults: 1024 * 1024 = 1,048,576-byte buffers with digest and entropy on, and 8
    // as both minimum and maximum.
    if (instance == null)
      configure (1024 * 1024, true, true, 8, 8);

    return instance;
  }

  public static synchronized StreamBufferPool create (int size,
                                                      boolean digest,
                                                      boolean entropy,
                                                      int minObjects,
                                                      int maxObjects)
  {
    return new StreamBufferPool (size, digest, entropy, minObjects, maxObjects);
  }

  public synchronized StreamBuffer borrow ()
  {
    // The cast throws ClassCastException if the wrapped object yields anything but a StreamBuffer.
    return (StreamBuffer) pool.c ();
  }

  @Override
  public synchronized void a (Object buffer)
  {
    // Checked before forwarding so a wrong type fails here with IllegalArgumentException.
    if (! (buffer instanceof StreamBuffer))
      throw new IllegalArgumentException ("Invalidated something other than StreamBuffer");

    pool.a (buffer);
  }

  @Override
  public synchronized void b (Object buffer)
  {
    if (! (buffer instanceof StreamBuffer))
      throw new IllegalArgumentException ("Returned something other than StreamBuffer");

    pool.b (buffer);
  }

  // Singleton
  private static StreamBufferPool instance = null;

  // Instance variables
  private c pool;

  private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger (StreamBufferPool.class);
}
