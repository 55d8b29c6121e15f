package com.peltara.assessment;

/**
 * Every stage implements this interface.
 *
 */
public interface Stage
{
  /**
   * The stage gets only the context; any failure is reported as ScanException.
   */
  void run (ScanContext ctx) throws ScanException;
}
