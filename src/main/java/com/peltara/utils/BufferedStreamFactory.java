/*
 * Creates a new ReusableBufferedInputStream, with its default 65536-byte buffer, on each call to
 * a(), and keeps a reference to the owning BufferedStreamPool.
 */
package com.peltara.utils;

class BufferedStreamFactory extends org.apache.a.f.b_2 {
  final BufferedStreamPool pool;

  BufferedStreamFactory(BufferedStreamPool pool) {
    super();
    this.pool = pool;
  }

  @Override
  public Object a() {
    return new ReusableBufferedInputStream();
  }
}
