package com.peltara.ui.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltara.AppLogger;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.registration.RegistrationException;
import com.peltara.ui.v2.walk1st.WalkthroughView;

/**
 * Registers the device in the background: a stub account, or an email account from the email and
 * password given to execute. The view shows progress meanwhile, then finishes its step, or shows
 * the server's message when the registration failed.
 */
public class StubRegistrationTask extends AsyncTask<String, Void, RegistrationException> {

    private final RegistrationType type;
    private final WalkthroughView view;
    private final String progressMessage;
    private ProgressDialog progress;

    public StubRegistrationTask(RegistrationType type, WalkthroughView view, String progressMessage) {
        this.type = type;
        this.view = view;
        this.progressMessage = progressMessage;
    }

    @Override
    protected void onPreExecute() {
        view.showProgress();
        Activity host = view.getHostActivity();
        if (host != null && !TextUtils.isEmpty(progressMessage)) {
            progress = ProgressDialog.show(host, null, progressMessage, true);
        }
    }

    @Override
    protected RegistrationException doInBackground(String... credentials) {
        try {
            if (type == RegistrationType.EMAIL) {
                RegistrationClientFactory.getInstance().register(credentials[0], credentials[1], true, false, null);
            } else {
                RegistrationClientFactory.getInstance().register();
            }
            return null;
        } catch (RegistrationException e) {
            AppLogger.logError("Registration failed", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(RegistrationException failure) {
        if (progress != null) {
            progress.dismiss();
        }
        view.hideProgress();
        if (failure == null) {
            view.finishStep();
        } else {
            view.showMessage(failure.getMessage());
        }
    }
}
