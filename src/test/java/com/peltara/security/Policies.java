package com.peltara.security;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** Makes the test's own files and the signature policies that name patterns taken from them. */
public class Policies {

    /** Writes size random bytes to file and returns them. */
    public static byte[] randomFile(File file, int size, long seed) throws Exception {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return bytes;
    }

    public static byte[] slice(byte[] bytes, int from, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, from, part, 0, length);
        return part;
    }

    /** A pattern table stream in which pattern i is keyed by ids[i]. */
    public static byte[] table(byte[][] patterns, int[] ids) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, patterns.length);
        for (int i = 0; i < patterns.length; i++) {
            varint(out, 0);
            varint(out, 0);
            varint(out, 0);
            varint(out, patterns[i].length);
            out.write(patterns[i], 0, patterns[i].length);
            varint(out, 1);
            varint(out, ids[i]);
            varint(out, 0);
        }
        return out.toByteArray();
    }

    /** A policy of the given version whose one pattern is a security threat of the given id. */
    public static String xml(long version, byte[] pattern, int id) {
        return "<policy version=\"" + version + "\">"
                + "<assessment>{\"id\":" + id + ",\"type\":1,\"severity\":4,\"response_id\":1,"
                + "\"name\":\"Test.Threat." + id + "\",\"classification\":\"trojan\",\"category\":\"malware\"}</assessment>"
                + "<task type=\"4\"><param>"
                + Base64.encodeToString(table(new byte[][] {pattern}, new int[] {id}), Base64.NO_WRAP)
                + "</param></task></policy>";
    }

    /** Installs a package whose file is the given one, signed with a certificate of random bytes. */
    public static void install(String packageName, File apk, long seed) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        byte[] certificate = new byte[64];
        new Random(seed).nextBytes(certificate);
        info.signatures = new Signature[] {new Signature(certificate)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the service that the alarm set for it would start, as the alarm going off does. */
    public static void runAlarm(Class<? extends Service> service) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("No alarm for " + service.getName());
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
