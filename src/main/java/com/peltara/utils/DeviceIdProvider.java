package com.peltara.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.assessment.Resource;
import com.peltara.assessment.file.FileResource;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.engine.AppInfo;

import java.io.File;

/**
 * The device's and the app's identity, and the resources on the device by URI: an installed
 * package by its name, a file by its "file://" URI or path.
 */
public class DeviceIdProvider {

    private static DeviceIdProvider instance;

    public static synchronized DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    private PackageManager packageManager() {
        return LookoutApplication.getContext().getPackageManager();
    }

    public String getDeviceId(Context context) {
        return AppServices.getCoreService().getDeviceId();
    }

    /**
     * The app's version name, or null if it can't be read.
     */
    public String getVersion() {
        try {
            return packageManager().getPackageInfo(LookoutApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's version code, or 0 if it can't be read.
     */
    public int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The installed package with its signatures.
     */
    public PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        return packageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            packageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The installed package as a scan resource.
     */
    public AppInfo prepare(PackageInfo packageInfo) {
        return new AppInfo(packageInfo, packageManager());
    }

    /**
     * The resource at the URI, or null when no such package or file is on the device.
     */
    public Resource findResource(String uri) {
        if (FileUtils.isEmpty(uri)) {
            return null;
        }
        String path = FileUtils.resolvePath(uri);
        if (path.startsWith("/")) {
            File file = new File(path);
            return file.isFile() ? new FileResource(file, MimeTypes.OCTET_STREAM) : null;
        }
        try {
            return prepare(getPackageInfo(uri));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Resource getResourceByPath(String uri) {
        return findResource(uri);
    }

    public Resource loadResource(String uri) {
        return findResource(uri);
    }

    /**
     * The URL with "http://" added when it names no scheme, so a browser can open it.
     */
    public String buildUrl(Context context, String url) {
        return Uri.parse(url).getScheme() == null ? "http://" + url : url;
    }
}
