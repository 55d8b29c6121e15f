/*
 * Filters one AssessmentSet into a new one; subclasses narrow or combine matchers.
 */
package com.peltara.assessment;

/**
 * Selector
 */
public abstract class Selector
{
  public abstract AssessmentSet select (AssessmentSet items);
}
