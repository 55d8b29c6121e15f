package com.peltara.assessment;

import java.util.Set;

/**
 * A schedulable resource.
 *
 */
public interface Resource
{
  /**
   * Workflow metadata associated with this resource.
   *
   * @return
   */
  Metadata getMetadata ();

  void setMetadata (Metadata metadata);
  
  /**
   * Identifier for this resource provided by the implementation.
   *
   * @return
   */
  String getUri ();

  /**
   * Sub-resources associated with this resource.
   *
   * @return
   */
  Set getChildren ();

  /**
   * BaseResource returns null until setParent is called, and setParent also adds the resource to
   * the parent's children.
   */
  Resource getParent ();
}
