package com.peltara.assessment;

/**
 * Implement to filter resources based on their metadata.
 *
 */
public interface MetadataFilter
{
  /**
   * Accept the given item with the associated metadata item.
   *
   * @param uri
   * @param metadata
   * @return
   */
  boolean accepts (String uri, Metadata metadata);
}
