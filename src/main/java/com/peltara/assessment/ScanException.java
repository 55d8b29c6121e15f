/*
 * Checked exception for scan failures, optionally wrapping a cause.
 */
package com.peltara.assessment;

/**
 * ScanException
 *
 */
public class ScanException extends Exception
{
  public ScanException (String message)
  {
    super (message);
  }

  public ScanException (String message, Throwable ex)
  {
    super (message, ex);
  }

  public ScanException (Throwable ex)
  {
    // Uses the cause's message, so a null cause throws NullPointerException.
    super (ex.getMessage (), ex);
  }
}
