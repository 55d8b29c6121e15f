package com.peltara.network;

/**
 * A MIME type string paired with a binary flag; among the presets, only protobuf is binary.
 */
public class ContentType
{
  public static final ContentType PROTOBUF = new ContentType("application/x-protobuf", true);
  public static final ContentType JSON = new ContentType("application/json", false);
  public static final ContentType FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded", false);
  
  protected final String contentType;
  protected final boolean binary;
  
  /**
   * The type string must be non-null, because equals and hashCode dereference it.
   */
  public ContentType(String contentType, boolean binary)
  {
    this.contentType = contentType;
    this.binary = binary;
  }
  
  public boolean isBinary()
  {
    return this.binary;
  }
  
  public String getContentType() {
    return this.contentType;
  }
  
  public String toString()
  {
    return "ContentType{mContentType='" + this.contentType + '\'' + ", mIsBinary=" + this.binary + '}';
  }
  
  /**
   * Equality needs the exact same string and the same flag, so a difference in case gives a
   * distinct type.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    
    ContentType other = (ContentType)obj;
    
    if (this.binary != other.binary) {
      return false;
    }
    if (!this.contentType.equals(other.contentType)) {
      return false;
    }
    
    return true;
  }
  
  /**
   * The hash uses the same two fields as equals, which keeps the two consistent.
   */
  public int hashCode()
  {
    int i = this.contentType.hashCode();
    i = 31 * i + (this.binary ? 1 : 0);
    return i;
  }
}
