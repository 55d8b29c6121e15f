package com.peltara.assessment;

/**
 * Assertion
 *
 */
public interface Assertion extends TypeMatcher
{

}
