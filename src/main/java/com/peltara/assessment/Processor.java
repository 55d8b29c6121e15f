package com.peltara.assessment;

/**
 * Implement Processor to assess a resource.
 *
 */
public interface Processor
{
  /**
   * Process the Resource.
   *
   * @param resource
   * @param context
   * @throws ScanException
   */
  void process (Resource resource, ScanContext context) throws ScanException;
}
