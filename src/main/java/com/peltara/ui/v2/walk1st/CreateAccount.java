package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.peltara.gadgetguardian.R;
import com.peltara.registration.RegistrationClient;
import com.peltara.ui.registration.RegistrationType;
import com.peltara.ui.registration.StubRegistrationTask;
import com.peltara.utils.ConnectivityUtils;

/**
 * The account creation that ends a walkthrough: an e-mail and a password register the device,
 * and a registered device is activated.
 */
public class CreateAccount extends Activity implements WalkthroughView {

    EditText emailField;
    EditText passwordField;
    Button submitButton;

    protected int getLayoutId() {
        return R.layout.create_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        emailField = (EditText) findViewById(R.id.create_account_email);
        passwordField = (EditText) findViewById(R.id.create_account_password);
        submitButton = (Button) findViewById(R.id.create_account_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Both fields are required; with one empty an alert is shown and nothing is sent.
     */
    void submit() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.empty_values_error))
                    .setPositiveButton(android.R.string.ok, null).show();
            emailField.requestFocus();
        } else {
            submitButton.setEnabled(false);
            new StubRegistrationTask(RegistrationType.EMAIL, this, getString(R.string.creating_account))
                    .execute(email, password);
        }
    }

    /**
     * Shows the screen's "show password" box, handled by the given listener.
     */
    void showPasswordToggle(CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton toggle = (CompoundButton) findViewById(R.id.create_account_show_password);
        toggle.setVisibility(View.VISIBLE);
        toggle.setOnCheckedChangeListener(listener);
    }

    @Override
    public void updateCheckState(boolean checked, String errorMessage) {
        emailField.setError(checked ? null : errorMessage);
    }

    @Override
    public void finishStep() {
        new RegistrationHandler(this).handleRegistrationResult(RegistrationClient.getSavedResult());
    }

    /**
     * A failed registration: without a network the alert offers the system settings.
     */
    @Override
    public void showMessage(String message) {
        if (!ConnectivityUtils.isNetworkAvailable()) {
            new ConnectivityErrorDialog(message, this).show();
        } else {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public void showProgress() {
        submitButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        submitButton.setEnabled(true);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
