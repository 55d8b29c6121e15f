package com.peltara.appmetadata.store;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.appmetadata.QuarantineDb;
import com.peltara.appmetadata.QuarantineEntry;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.core.identity.Identity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and the app files on it that the app metadata service is told of: the installed
 * packages and the quarantined ones.
 */
public class DeviceAppRegistry {
    private static DeviceAppRegistry instance;

    public static synchronized DeviceAppRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceAppRegistry();
        }
        return instance;
    }

    public JSONObject getDevice() throws ConfigException {
        try {
            return new JSONObject()
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_version", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new ConfigException("Unable to build JSON: " + e.getMessage());
        }
    }

    /**
     * A key per installed package whose file can be read, then per quarantined file.
     */
    public List getAppKeys() {
        Context context = LookoutApplication.getContext();
        List<AppEntryKey> keys = new ArrayList<AppEntryKey>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            String fileSha1 = Base64Encoder.encode(Base64Encoder.hashPackage(info.packageName, context));
            if (fileSha1 != null) {
                keys.add(new AppEntryKey(info.packageName, fileSha1));
            }
        }
        for (Object entry : QuarantineDb.getInstance().getAll()) {
            QuarantineEntry quarantined = (QuarantineEntry) entry;
            keys.add(new AppEntryKey(quarantined.packageName, quarantined.fileHash));
        }
        return keys;
    }

    /**
     * The app file's package, SHA-1, version code and size, and whether it is quarantined. Only
     * the package and SHA-1 are known of a file that is neither installed nor quarantined.
     */
    public JSONObject getAppJson(Identity key) {
        AppEntryKey app = AppEntryKey.parse(key.getValue());
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", app.getPackageName());
            json.put("file_sha1", app.getFileSha1());
            QuarantineEntry quarantined = QuarantineDb.getInstance().find(app.getPackageName(), app.getFileSha1());
            if (quarantined != null) {
                json.put("version_code", quarantined.version);
                json.put("size", quarantined.size);
                json.put("quarantined", true);
            } else {
                PackageInfo info = LookoutApplication.getContext().getPackageManager().getPackageInfo(app.getPackageName(), 0);
                json.put("version_code", info.versionCode);
                json.put("size", new File(info.applicationInfo.sourceDir).length());
            }
        } catch (JSONException e) {
            // Only a non-finite number fails, and none is put.
        } catch (PackageManager.NameNotFoundException e) {
            // Removed since its key was made.
        }
        return json;
    }
}
