package com.peltara.appmetadata.store;

import com.peltara.core.identity.Identity;

/**
 * Key of the form "packageName~~fileSha1". For example, "com.example.app~~ab12" gives package
 * "com.example.app" and hash "ab12".
 */
public class AppEntryKey extends Identity {
    private final String packageName;
    private final String fileSha1;

    private AppEntryKey(String key) {
        super(key);
        // A key without "~~" throws ArrayIndexOutOfBoundsException at values[1].
        final String[] values = key.split("~~");
        packageName = values[0];
        fileSha1 = values[1];
    }

    public AppEntryKey(String packageName, String fileSha1) {
        this(packageName + "~~" + fileSha1);
    }

    public static AppEntryKey parse(String key) {
        return new AppEntryKey(key);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFileSha1() {
        return fileSha1;
    }
}
