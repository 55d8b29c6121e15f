/*
 * Plain Resource holding a URI, optional metadata, a parent link and a set of children.
 */
package com.peltara.assessment;

import java.util.HashSet;
import java.util.Set;

/**
 * Common base implementation of a Resource (for workflow).
 *
 */
public class BaseResource implements Resource
{
  public BaseResource (String uri)
  {
    this.uri = uri;
  }

  @Override
  public String getUri ()
  {
    return uri;
  }

  public void setUri (String uri)
  {
    this.uri = uri;
  }

  @Override
  public Resource getParent ()
  {
    return parent;
  }

  public void setParent (Resource parent)
  {
    this.parent = parent;
    // The parent must be non-null. Setting a second parent leaves this resource in the first
    // parent's children too, and because children live in a HashSet, equals and hashCode decide
    // whether an equal sibling is added twice.
    this.parent.getChildren ().add (this);
  }

  @Override
  public Set getChildren ()
  {
    return children;
  }

  @Override
  public Metadata getMetadata ()
  {
    return metadata;
  }

  @Override
  public void setMetadata (Metadata metadata)
  {
    this.metadata = metadata;
  }

  @Override
  public String toString ()
  {
    return uri == null ? "(no URI)" : uri;
  }

  public void close ()
  {
    // Noop in base implementation. Enables subclasses to close streams
    // or other resources.
  }

  private Resource parent;
  private Metadata metadata;
  private Set children = new HashSet ();
  private String uri;
}
