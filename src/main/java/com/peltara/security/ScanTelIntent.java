package com.peltara.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import com.peltara.LookoutApplication;
import com.peltara.gadgetguardian.R;

/**
 * Scans the APK file the intent names before it is installed, as ScanApkActivity does, and when
 * the scan fails offers to retry it or to close.
 */
public class ScanTelIntent extends Activity {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ScanTelIntent.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retry();
    }

    /**
     * Scans the file on a background thread; the activity finishes once the scan has shown a
     * warning or handed the file on to the installer.
     */
    void retry() {
        new Thread(new Runnable() {
            public void run() {
                final boolean scanned = scan();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (scanned) {
                            finish();
                        } else {
                            showRetryDialog();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean scan() {
        LookoutApplication.startComponents(getApplicationContext());
        try {
            Uri fileUri = getIntent().getData();
            ScanResultHandler handler = new ScanResultHandler(this, getIntent(), fileUri.getLastPathSegment());
            ScanManager.getInstance().scanApk(getBaseContext(),
                    ScanManager.getInstance().createApkFile(fileUri.getPath()), handler);
            handler.finish();
            return true;
        } catch (Exception e) {
            LOG.error("Exception scanning " + getIntent().getData(), e);
            return false;
        }
    }

    private void showRetryDialog() {
        Uri fileUri = getIntent().getData();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.status_scan_failed,
                        fileUri == null ? "" : fileUri.getLastPathSegment()))
                .setPositiveButton(R.string.retry, new ScanTelRetryClickListener(this))
                .setNegativeButton(R.string.close, new ScanTelCloseClickListener(this))
                .setOnCancelListener(new ScanTelCancelListener(this))
                .show();
    }
}
