/*
 * Runnable that shows a long toast built from av_scan_safe_app_name and the handler's packageName;
 * ScanResultHandler posts it before starting the installer.
 */
package com.peltara.security;

import android.widget.Toast;

import com.peltara.gadgetguardian.R;

class SafeAppToast implements Runnable {

    final ScanResultHandler scanner;

    SafeAppToast(ScanResultHandler parent) {
        scanner = parent;
    }

    public void run() {
        Toast.makeText(
                scanner.context,
                scanner.context.getString(R.string.av_scan_safe_app_name,
                        scanner.packageName), Toast.LENGTH_LONG)
                .show();
    }
}
