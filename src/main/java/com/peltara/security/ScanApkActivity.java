package com.peltara.security;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened for an APK file before it is installed: scans it, then hands it on to the installer or
 * raises a warning.
 */
public class ScanApkActivity extends Activity {

    final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ScanApkActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String fileName = data == null ? null : data.getLastPathSegment();
        new ScanApkTask(this, fileName).execute();
    }
}
