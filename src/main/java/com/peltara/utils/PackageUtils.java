package com.peltara.utils;

import android.content.pm.PackageManager;

import com.peltara.LookoutApplication;

public class PackageUtils {

    /**
     * The package's name when it is installed, else null.
     */
    public static String findPackageName(String packageName) {
        try {
            return LookoutApplication.getContext().getPackageManager().getPackageInfo(packageName, 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
