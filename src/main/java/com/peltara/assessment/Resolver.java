/*
 * Maps a resource to the Assessor chosen for it.
 */
package com.peltara.assessment;

/**
 * Resolver
 */
public interface Resolver
{
  Assessor resolve (Resource resource);
}
