package com.peltara.assessment;

import com.peltara.scan.results.bytes.ByteResult;

/**
 * The fingerprint of a resource: evidence without an assessment of its own. It matches no type.
 */
public class FingerprintRecord implements TypeMatcher
{
  public void setData (ByteResult data)
  {
    this.data = data;
  }

  @Override
  public boolean matches (Class clazz)
  {
    return false;
  }

  @Override
  public String toString ()
  {
    return "has fingerprint " + data;
  }

  private ByteResult data;
}
