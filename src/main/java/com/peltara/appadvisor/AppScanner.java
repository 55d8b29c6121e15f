/*
 * Scans every installed package in turn. It reports stage progress to the scan context before
 * processing each package and releases each AppInfo afterwards, even when processing throws.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.engine.InstalledPackageScanner;

import java.util.Collection;

public class AppScanner extends InstalledPackageScanner {

    /**
     * Log.
     */
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AppScanner.class);

    /**
     * Calls base constructor.
     * @param ctx Android application context.
     */
    public AppScanner(Context ctx) {
        super(ctx);
    }

    @Override
    public void scan(ScanContext scanContext) throws ScanException {
        int index = 0;
        Collection<AppInfo> pkgList = listInstalledPackages();

        int scanCount = pkgList.size();

        // An empty package list is only logged; the loop then runs zero times and the scan returns
        // normally.
        if(scanCount == 0) {
            log.error("Scan count is zero pkgList = " + pkgList);
        }

        for (AppInfo appInfo : pkgList) {
            try {
                // Progress is index out of scanCount. For example, the third of five packages
                // reports 2 of 5, because index starts at 0 and is incremented after each package.
                scanContext.stageProgress(this, scanContext, appInfo, index, scanCount);
                processPackage(appInfo, scanContext);
            } finally {
                if (appInfo != null) {
                    appInfo.release();
                }
            }

            ++index;
        }
    }
}
