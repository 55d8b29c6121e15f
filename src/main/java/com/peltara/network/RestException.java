package com.peltara.network;

/**
 * Checked failure for REST calls; RestClientImpl also wraps unchecked exceptions in it.
 */
public class RestException
  extends Exception
{
  public RestException(String message)
  {
    super(message);
  }
  
  public RestException(String message, Throwable cause) {
    super(message, cause);
  }
}
