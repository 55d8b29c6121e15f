// Stand-in under the obfuscated name org.apache.a.d.g: hands on to Commons Lang 2's
// org.apache.commons.lang.StringUtils.
package org.apache.a.d;

import org.apache.commons.lang.StringUtils;

public final class g {
    private g() {
    }

    public static boolean a(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean b(String str) {
        return StringUtils.isBlank(str);
    }

    public static boolean c(String str) {
        return StringUtils.isNotBlank(str);
    }

    public static String d(String str) {
        return StringUtils.trim(str);
    }

    public static boolean a(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }
}
