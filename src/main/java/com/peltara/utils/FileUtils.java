package com.peltara.utils;

import java.io.File;

/**
 * Helpers for resource URIs: a file is "file://" + its path, an installed app is its package name
 * and an SMS is "sms://" + sender + "/" + time.
 */
public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * The file path of a file URI; any other label is returned as it is.
     */
    public static String resolvePath(String label) {
        return label != null && label.startsWith(FILE_SCHEME) ? label.substring(FILE_SCHEME.length()) : label;
    }

    /**
     * A file URI with repeated and trailing separators removed, so "file:///a//b/" gives
     * "file:///a/b"; any other URI is returned as it is.
     */
    public static String normalizePath(String uri) {
        return uri != null && uri.startsWith(FILE_SCHEME) ? FILE_SCHEME + new File(resolvePath(uri)).getPath() : uri;
    }

    /**
     * The URI under which an installed package is stored.
     */
    public static String packageKey(String packageName) {
        return packageName;
    }

    public static String buildId(String sender, long timestamp) {
        return "sms://" + sender + "/" + timestamp;
    }

    /**
     * The last part of a path or file URI.
     */
    public static String getFileName(String label) {
        return new File(resolvePath(label)).getName();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
