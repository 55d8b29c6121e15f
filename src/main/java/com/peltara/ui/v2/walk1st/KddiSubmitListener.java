/*
 * Submit handler for the account form. It reads the email and password and shows an error dialog
 * when either is empty. Otherwise it disables the submit button and starts an email registration
 * task with both values.
 */
package com.peltara.ui.v2.walk1st;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.registration.RegistrationType;
import com.peltara.ui.registration.StubRegistrationTask;

class KddiSubmitListener
	 implements View.OnClickListener
{
	final KddiCreateAccountNewActivity activity;
	KddiSubmitListener(KddiCreateAccountNewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		String email = activity.emailField.getText().toString();
		String password = activity.passwordField.getText().toString();
		// Only empty strings are rejected; whitespace such as " " counts as a value.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password))
		{
			(new AlertDialog.Builder(activity))
				  .setMessage(activity.getString(R.string.empty_values_error))
				  .setPositiveButton(17039370, null).show();
			// Focus moves to the email field even when the password is the empty one.
			activity.emailField.requestFocus();
		}
		else
		{
			// The button is disabled before the task starts, which stops a second tap from
			// starting a second registration.
			activity.submitButton.setEnabled(false);
			(new StubRegistrationTask(RegistrationType.EMAIL, activity, activity.getString(R.string.creating_account)))
				  .execute(new String[] { email, password });
		}
	}
}
