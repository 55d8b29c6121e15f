/*
 * Builds a list of installed packages for scanning, using the package manager captured at
 * construction. Each package from the permission-bearing query gets its signatures replaced by
 * those from a second per-package lookup, and the prepared form of that PackageInfo is collected.
 * An empty query result or an exception ends with whatever was collected so far, which is an empty
 * list when nothing was added.
 */
package com.peltara.scan.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.utils.DeviceIdProvider;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Lists the installed packages together with their signatures.
 */
public abstract class InstalledPackageScanner extends BasePackageScanner {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(InstalledPackageScanner.class);

    /**
     * Package Manager
     */
    protected final PackageManager packageManager;

    /**
     * Public Constructor
     * 
     * @param ctx -
     *            Context whose Package Manager is used
     */
    public InstalledPackageScanner(Context ctx) {

        super();

        // Captured once, so later listings use the package manager of the context passed here.
        packageManager = ctx.getPackageManager();
    }

    protected Collection listInstalledPackages() {
        // Get the list of installed apps
        Collection packageList = new LinkedList();
        Collection packageCol = null;
        try {
            packageCol = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            // An empty result is logged and yields an empty list rather than failing.
            if (packageCol.size() == 0) {
                LOG.error("When scanning with Permissions returned 0 apps");
            }
            else {
                for (Iterator it = packageCol.iterator(); it.hasNext();) {
                    PackageInfo packageInfo = (PackageInfo) it.next();
                    try {
                        // When the lookup finds no such package, the signatures from the first
                        // query stay in place.
                        packageInfo.signatures = DeviceIdProvider.getInstance().getPackageInfo(packageInfo.packageName).signatures;
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        LOG.error(packageInfo.packageName + " failed to find a signer",
                              e);
                    }
                    // A package with no signatures is only logged; it is still added to the list.
                    if (packageInfo.signatures == null) {
                        LOG.error(packageInfo.packageName + " failed to find a signer");
                    }
                    // The list holds whatever prepare returns for each package, not the raw
                    // PackageInfo.
                    packageList.add(DeviceIdProvider.getInstance().prepare(packageInfo));
                }
            }
        }
        catch (Exception exception) {
            // Packages added before the failure stay in the returned list, so the result can be
            // partial.
            LOG.error("An exception was thrown while getting the package list",
                  exception);
            new LinkedList();
        }

        return packageList;
    }

}
