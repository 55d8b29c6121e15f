/*
 * Scans an APK off the UI thread for ScanApkActivity. onPreExecute shows a spinner that cannot be
 * cancelled. doInBackground starts the app components, builds an ApkFile from the intent's data
 * path, scans it with a ScanResultHandler and calls its finish. onPostExecute reports failure,
 * dismisses the spinner and finishes the activity. Any exception during the scan returns false.
 */
package com.peltara.security;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peltara.LookoutApplication;
import com.peltara.assessment.file.ApkFile;
import com.peltara.gadgetguardian.R;

class ScanApkTask extends AsyncTask<Void, Integer, Boolean> {
    final ScanApkActivity activity;
    final String fileName;
    private ProgressDialog progressDialog;

    ScanApkTask(ScanApkActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... v) {
        return scanFile(v);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(activity.getString(R.string.localscan_description));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    protected void showResult(final Boolean result) {
        // Only an explicit false shows the failure toast; true or null shows nothing.
        if (result != null && !result) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(R.string.status_scan_failed, fileName),
                    Toast.LENGTH_LONG).show();
        }
        // Dismissal is skipped when the dialog is no longer showing.
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException iae) {
                // dialog might have disappeared because of a rotate
                activity.logger.info("Dialog disappeared somehow... Probably due to rotation.", iae);
            }
                }
            // The activity is finished on success and on failure alike.
            activity.finish();
            super.onPostExecute(result);
        }

    protected Boolean scanFile(Void... v) {
        LookoutApplication.startComponents(activity.getApplicationContext());
        try {
            // If the intent carries no data URI, getPath throws inside the try, and the scan
            // returns false.
            Uri fileUri = activity.getIntent().getData();
            ApkFile apkFile = ScanManager.getInstance().createApkFile(fileUri.getPath());
            ScanResultHandler scanner = new ScanResultHandler(activity,
                    activity.getIntent(), fileName);
            ScanManager.getInstance().scanApk(activity.getBaseContext(), apkFile, scanner);
            // finish runs on this background thread after scanApk returns and chooses between the
            // warning and the installer.
            scanner.finish();
        } catch (Exception ex) {
            activity.logger.error("Exception scanning file " + fileName,
                    ex);
            return false;
        }
        return true;
    }
}
