package com.peltara.security;

/**
 * Interface for receiving a callback with result.
 */
public interface ResultCallback {

  /**
   * status is true when the action succeeded. It is false on failure or for an unsupported warning
   * type.
   */
  public void onResult(boolean status);
}
