/*
 * Submit handler for the account form. It reads the email and password from the activity and shows
 * an error dialog when either is empty. Otherwise it disables the submit button and runs an email
 * registration task with both values.
 */
package com.peltara.ui.v2.walk1st;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.registration.RegistrationType;
import com.peltara.ui.registration.StubRegistrationTask;

class DtCreateAccountSubmitListener
      implements View.OnClickListener
{
	final DTCreateAccountNewActivity activity;
	DtCreateAccountSubmitListener(DTCreateAccountNewActivity dtcreateaccountnewactivity)
	{
		activity = dtcreateaccountnewactivity;
	}

	@Override
	public void onClick(View view)
	{
		String email = activity.emailField.getText().toString();
		String password = activity.passwordField.getText().toString();
		// Only empty text is rejected; whitespace such as " " is not empty and goes on to
		// registration.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password))
		{
			(new AlertDialog.Builder(activity))
				  .setMessage(activity.getString(R.string.empty_values_error))
				  .setPositiveButton(17039370, null).show();
			// Focus moves to the email field even when only the password was empty.
			activity.emailField.requestFocus();
		}
		else
		{
			// The button is disabled before the task starts, so a second tap cannot start another
			// registration while this one runs.
			activity.submitButton.setEnabled(false);
			(new StubRegistrationTask(RegistrationType.EMAIL, activity, activity.getString(R.string.creating_account)))
				  .execute(new String[] { email, password });
		}
	}
}
