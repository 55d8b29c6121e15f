package com.peltara.assessment;

/**
 * Interface for scanner classes that operate on a {@link Resource}.
 *
 */
public interface Evaluator {

	/**
	 * Evaluates the given Resource.
	 *
	 * @param resource
	 *            a Resource to evaluate.
	 * @param preferredType
	 *            the preferred type of results.
	 */
	public void evaluate(Resource resource, TypeMatcher preferredType);
}
/* Evaluator.java */
