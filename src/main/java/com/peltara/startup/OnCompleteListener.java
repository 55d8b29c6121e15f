package com.peltara.startup;

/**
 * Listener notified on completion
 */
public interface OnCompleteListener
{
	/**
	 * Carries no result; the listener only learns that the work finished.
	 */
	void onComplete();
}
