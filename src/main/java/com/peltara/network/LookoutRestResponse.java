package com.peltara.network;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LookoutRestResponse
{
  private final byte[] body;
  private final int statusCode;
  private final Map headers;
  
  public LookoutRestResponse(byte[] body, int statusCode, Map headers)
  {
    // A null body becomes an empty array and null headers an empty map; both are copied in and on
    // every get, so callers can't change the stored response.
    this.body = (body == null ? new byte[0] : (byte[])body.clone());
    this.statusCode = statusCode;
    this.headers = (headers == null ? new HashMap() : new HashMap(headers));
  }
  
  public byte[] getBody()
  {
    return (byte[])this.body.clone();
  }
  
  public int getStatusCode() {
    return this.statusCode;
  }
  
  public Map getHeaders() {
    return new HashMap(this.headers);
  }
  
  public String toString()
  {
    // Decodes the body with the platform default charset, so binary bodies print as garbled text.
    return "LookoutRestResponse [mBody=" + new String(this.body) + ", mHttpStatusCode=" + this.statusCode + ", mHeaders=" + this.headers + "]";
  }
  
  /**
   * Hash and equals cover the body bytes, the headers and the status code together.
   */
  public int hashCode()
  {
    int i = 31 + Arrays.hashCode(this.body);
    
    i = 31 * i + this.headers.hashCode();
    i = 31 * i + this.statusCode;
    return i;
  }
  
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    
    LookoutRestResponse other = (LookoutRestResponse)obj;
    
    if (!Arrays.equals(this.body, other.body)) {
      return false;
    }
    if (!this.headers.equals(other.headers)) {
      return false;
    }
    if (this.statusCode != other.statusCode) {
      return false;
    }
    
    return true;
  }
}
