package com.peltara.handlers;

/**
 * A receiver was registered a second time.
 */
public class AlreadyRegisteredException extends Exception {
  public AlreadyRegisteredException(String message) {
    super(message);
  }
}
