package com.peltara.ui.v2.walk1st;

import android.app.Activity;

/**
 * An interface common to all walkthrough view activities
 */
public interface WalkthroughView
{
	/**
	 * Callers drive a step only through these methods; getHostActivity supplies the activity when
	 * a Context is needed.
	 */
	public void updateCheckState(boolean checked, String errorMessage);

	public void finishStep();

	public void showMessage(String message);

	public void showProgress();

	public void hideProgress();

	/**
	 * @return the host activity for this view
	 */
	Activity getHostActivity();
}
