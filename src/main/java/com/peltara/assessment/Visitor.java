package com.peltara.assessment;

/**
 * Implement Visitor to be used in a composite pattern for processing.
 */
public interface Visitor
{
  /**
   * Visit the resource.
   *
   * @param resource
   * @param context
   * @throws ScanException
   */
  void visit (Resource resource, ScanContext context) throws ScanException;
}
