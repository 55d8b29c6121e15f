package com.peltara.network;

/**
 * A RestException subtype whose constructor takes both a message and a cause.
 */
public class RestNetworkException
  extends RestException
{
  public RestNetworkException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
