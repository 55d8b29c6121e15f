/*
 * Handles choices for an app warning raised by a privacy scan report. Quarantine and ignore both
 * just show the warning, and detail opens the app's detail screen.
 */
package com.peltara.security.warning;

import android.app.Activity;
import android.content.Intent;

import com.peltara.ui.v2.AppDetailActivity;

public class PrivacyReportWarningAction extends WarningAction {

    private final AppWarning warning;

    public PrivacyReportWarningAction(WarningScreen screen, Activity activity, AppWarning warning) {
        super(screen, activity);
        this.warning = warning;
    }

    @Override
    public void quarantine() {
        screen.showWarning(warning);
    }

    @Override
    public void ignore() {
        screen.showWarning(warning);
    }

    @Override
    public void openDetail() {
        Intent i = new Intent(activity, AppDetailActivity.class);
        i.putExtra("com.peltara.gadgetguardian.PackageName", warning.getSourcePackage());
        // This source value is the one AppWarning treats as non-blocking.
        i.putExtra("com.peltara.gadgetguardian.source", "privacy_scan_report");
        activity.startActivity(i);
        screen.showWarning(warning);

    }

}
