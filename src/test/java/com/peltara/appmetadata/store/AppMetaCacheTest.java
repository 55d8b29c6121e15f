package com.peltara.appmetadata.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppMetaCacheTest {

    @Test
    public void oldEntriesAreRekeyedByPackageAndApkHashOrDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        byte[] content = "apk bytes".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        context.getSharedPreferences("appmeta", Context.MODE_PRIVATE).edit()
                .putLong("com.example.app", 1234L)
                .putLong("com.gone.app", 99L)
                .putLong("com.kept~~abcd", 5L)
                .commit();

        AppMetaCache cache = new AppMetaCache("appmeta");

        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
            sha1.append(String.format("%02x", b));
        }
        String rekeyed = "com.example.app~~" + sha1;
        Set keys = cache.getKeys();
        assertEquals(keys.toString(), 2, keys.size());
        assertEquals(1234L, cache.getLong(rekeyed, 0L));
        assertEquals(5L, cache.getLong("com.kept~~abcd", 0L));
        assertFalse(cache.contains("com.gone.app"));

        cache.edit().clear();
        assertTrue(new AppMetaCache("appmeta").getKeys().isEmpty());
    }
}
