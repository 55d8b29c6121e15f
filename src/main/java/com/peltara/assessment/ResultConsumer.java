package com.peltara.assessment;

/**
 * Interface for objects which may consume the result of a call to {@link Evaluator#evaluate(Resource, TypeMatcher)}.
 * 
 */
public interface ResultConsumer {

	/**
	 * Consume a single object ready to accept it.
	 * 
	 * @param result
	 *            an object representing a {@link Resource}'s assessment or some
	 *            other relevent result of a call to
	 *            {@link Evaluator#evaluate(Resource, TypeMatcher)}.
	 */
	public void accept(Object result);
}
