package com.peltara.assessment;

/**
 * An interface for classes which may indicate a preference for a particular
 * result format. Objects implementing this interface may be used to indicate
 * a preference for the type of results returned from an {@link Evaluator}.
 *
 */
public interface TypeMatcher {

	/**
	 * @param clazz the class or interface for which this matcher may match.
	 * @return true if this TypeMatcher considers this Class a match, otherwise false.
	 */
	public abstract boolean matches(Class clazz);

}
