package com.peltara.scan.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;

import java.util.Collection;

/**
 * Scans every installed package and tells subclasses how far it got: before the first package,
 * after each one and after the last.
 */
public abstract class AppScanner extends InstalledPackageScanner {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AppScanner.class);

    /**
     * @param packageManager the context's package manager, which packages are listed and
     *            labelled with (packageManager below)
     */
    public AppScanner(Context context, PackageManager packageManager) {
        super(context);
    }

    /**
     * Each AppInfo is released after it was scanned. A package gone by the time it was scanned
     * gets no onAppScanned.
     */
    @Override
    public void scan(ScanContext scanContext) throws ScanException {
        Collection<AppInfo> apps = listInstalledPackages();
        int total = apps.size();
        int position = 0;

        onScanStarted(total);
        try {
            for (AppInfo app : apps) {
                try {
                    scanContext.stageProgress(this, scanContext, app, position, total);
                    processPackage(app, scanContext);
                } finally {
                    app.release();
                }
                position++;
                try {
                    onAppScanned(total, position, packageManager.getApplicationInfo(app.getPackageName(), 0));
                } catch (PackageManager.NameNotFoundException e) {
                    LOG.warn("Scanned package is gone: " + app.getPackageName());
                }
            }
        } finally {
            onScanFinished(total);
        }
    }

    protected abstract void onScanStarted(int total);

    /**
     * @param position how many packages are scanned, this one included
     */
    protected abstract void onAppScanned(int total, int position, ApplicationInfo info);

    protected abstract void onScanFinished(int total);
}
