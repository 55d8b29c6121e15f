/*
 * Resolves every resource, whatever it is, to the one Assessor given at construction.
 */
package com.peltara.assessment;

/**
 * ConstantResolver
 *
 */
public class ConstantResolver implements Resolver
{
  public ConstantResolver (Assessor resolver)
  {
    this.resolver = resolver;
  }

  @Override
  public Assessor resolve (Resource resource)
  {
    return this.resolver;
  }

  private Assessor resolver;
}
