/*
 * Map of resource metadata under arbitrary keys, with typed getters that return a default when the
 * stored value is missing or of another type. A new record starts with both the glob and the
 * content media type set to octet-stream, and setContentType and getContentType work on the
 * content key.
 */
package com.peltara.assessment;

import java.util.HashMap;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.tika.mime.MediaType;

import com.peltara.mimetypes.MimeTypes;

/**
 * Metadata describing a resource where the resource is encapsulated
 * by an InputStream.
 *
 */
public class Metadata
{
  /** Constructor. */

  public Metadata ()
  {
    // Seeding these keys means getContentType finds its key even before setContentType is called.
    values.put (TIKA + ".globMediaType", MimeTypes.OCTET_STREAM);
    values.put (TIKA + ".contentMediaType", MimeTypes.OCTET_STREAM);
  }

  public boolean getBoolean (Object key)
  {
    Object o = values.get (key);

    return o instanceof Boolean ? ((Boolean) o).booleanValue () : false;
  }

  public String getString (Object key)
  {
    Object o = values.get (key);

    return o != null ? o.toString () : null;
  }

  public long getLong (Object key)
  {
    Object o = values.get (key);

    // Only a Long counts: a value stored as an Integer, such as 5, reads back as 0.
    return o instanceof Long ? ((Long) o).longValue () : 0;
  }

  public Object getOrDefault (Object key, Object defaultValue)
  {
    // Unlike the typed getters, this returns a stored null rather than the default.
    return values.containsKey(key) ? values.get(key) : defaultValue;
  }

  public double getDouble (Object key)
  {
    Object o = values.get (key);

    return o instanceof Double ? ((Double) o).doubleValue () : 0;
  }

  public void put (Object key, Object value)
  {
    values.put (key, value);
  }

  public void setContentType (MediaType value)
  {
    values.put (TIKA + ".contentMediaType", value);
  }

  public MediaType getContentType ()
  {
    // The key is present from construction, so this returns whatever was last set, null included;
    // a non-MediaType stored under the key throws ClassCastException.
    return values.containsKey(TIKA + ".contentMediaType") ?
           (MediaType)values.get (TIKA + ".contentMediaType") : MimeTypes.OCTET_STREAM;
  }

  @Override
  public String toString ()
  {
    // No fields are appended, so the output shows the class and identity but none of the values.
    return new ToStringBuilder (this).toString ();
  }

  private HashMap values = new HashMap ();

  private static final String TIKA = "com.peltara.file.TikaContentType";
}
