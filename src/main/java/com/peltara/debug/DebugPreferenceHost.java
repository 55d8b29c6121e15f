package com.peltara.debug;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.services.PolicyDownloaderService;

/**
 * Gathers the debug info off the main thread (the core service and the policy may be read from
 * disk), then shows it in a dialog.
 */
class DebugPreferenceHost extends AsyncTask<Void, Void, String> {
    final DebugSettingsActivity activity;

    DebugPreferenceHost(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        CoreService core = AppServices.getCoreService();
        return "Device id: " + core.getDeviceId()
                + "\nCore version: " + core.getVersion()
                + "\nActivation: " + core.getState()
                + "\nPolicy version: " + PolicyDownloaderService.getInstance().getPolicyVersion()
                + "\nLast update: " + AppServices.getUpdateService().getLastUpdateTime()
                + "\nTest UID: " + DebugSettingsActivity.getTestUid()
                + "\nTest phone number: " + DebugSettingsActivity.testPhoneNumber;
    }

    @Override
    protected void onPostExecute(String info) {
        new AlertDialog.Builder(activity)
                .setTitle("Debug info")
                .setMessage(info)
                .setPositiveButton("OK", new DismissListenerOne(this))
                .setNegativeButton("Close", new DismissListenerTwo(this))
                .show();
    }
}
