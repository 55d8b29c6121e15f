package com.peltara.network;

/**
 * Checked failure for REST calls; RestClientImpl also wraps unchecked exceptions in it.
 */
public class RestException
  extends Exception
{
  public RestException(String paramString)
  {
    super(paramString);
  }
  
  public RestException(String paramString, Throwable paramThrowable) {
    super(paramString, paramThrowable);
  }
}
