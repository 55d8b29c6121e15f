package com.peltara.events2;

/**
 * An event could not be handed to its handler.
 */
public class DispatchException extends Exception {
  public DispatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
