package com.peltara.smb.ui;

import android.content.Intent;
import android.view.View;

import com.peltara.AppLogger;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.ComponentActivity;
import com.peltara.ui.components.ComponentBase;
import com.peltara.ui.components.MenuProvider;

/**
 * Base activity for a Secure My Business setup step.
 * Clicking next starts the activity returned by {@link #getTargetClass()}.
 */
public abstract class SmbSetupActivity extends ComponentActivity implements View.OnClickListener {
	
	/**
	 * @return the activity class to start when next is clicked
	 */
	public abstract Class getTargetClass();

	/**
	 * @return the name of this workflow
	 */
	public abstract String getName();
	
	/**
	 * Every setup activity uses SmbSetupStep, which casts back to SmbSetupActivity.
	 */
	@Override
	protected ComponentBase createStep() {
		return new SmbSetupStep(this);
	}
	
	@Override
	public MenuProvider createMenu() {
		// finishedOk is false, so cancelling from a setup step reports result code 2 rather than
		// RESULT_OK.
		return new SmbCancelMenu(this, this, false);
	}
	
	
	/**
	 * Also finishes the activity started for result.
	 */
	@Override
	public void finish() {
		// Request code 0 matches the one used in onClick, so the next step started from here
		// closes along with this one.
		finishActivity(0);
		super.finish();
	}
	
	
	@Override
	public void onClick(View clicked) {
		Class c = getTargetClass();
		Intent next = new Intent(this, c);
		// Uses request code 0, which finish() and SmbCancelMenu rely on to close the started
		// activity.
		startActivityForResult(next, 0);
		AppLogger.logInfo("smb: " + getClass().getSimpleName() + " Starting " + c.getSimpleName());
	}
	
	@Override
	public int getTitleResId() {
		return R.string.product_walkthrough_welcome_title;
	}
	
	protected int getNextButtonId(){
		return R.id.button_next;
	}

}
