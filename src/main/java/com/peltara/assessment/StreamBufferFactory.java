/*
 * Creates StreamBuffer instances with the size, digest and entropy settings fixed at construction;
 * StreamBufferPool gives one of these to the object it wraps.
 */
package com.peltara.assessment;

class StreamBufferFactory extends org.apache.a.f.b_2
{
  public StreamBufferFactory (StreamBufferPool pool,
                              int size,
                              boolean digest,
                              boolean entropy)
  {
    super ();

    this.pool           = pool;
    this.bufferSize     = size;
    this.hashing        = digest;
    this.measureEntropy = entropy;
  }

  @Override
  public Object a ()
  {
    // Each call builds a new buffer.
    return new StreamBuffer (bufferSize, hashing, measureEntropy);
  }

  private int bufferSize;
  private boolean hashing;
  private boolean measureEntropy;
  final StreamBufferPool pool;
}
