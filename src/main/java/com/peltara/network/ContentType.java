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
  public ContentType(String paramString, boolean paramBoolean)
  {
    this.contentType = paramString;
    this.binary = paramBoolean;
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
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if ((paramObject == null) || (getClass() != paramObject.getClass())) {
      return false;
    }
    
    ContentType localContentType = (ContentType)paramObject;
    
    if (this.binary != localContentType.binary) {
      return false;
    }
    if (!this.contentType.equals(localContentType.contentType)) {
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
