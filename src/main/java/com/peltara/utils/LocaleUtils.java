/*
 * Locale checks that read the context's locale_language string resource and compare it by exact
 * equality with fixed codes: en, or the CJK set ja, zh-CN, zh-TW and ko.
 */
package com.peltara.utils;

import android.content.Context;

import com.peltara.gadgetguardian.R;

public class LocaleUtils {

    public static boolean isLocale(Context context, String language) {
        return context.getString(R.string.locale_language).equals(language);
    }

    /**
     * Because the match is exact, a resource value of en-GB counts as not English.
     */
    public static boolean isNotEnglish(Context context) {
        return !isLocale(context, "en");
    }

    public static boolean isCjkLocale(Context context) {
        String locale = context.getString(R.string.locale_language);
        return (locale.equals("ja") || locale.equals("zh-CN") || locale.equals("zh-TW") || locale.equals("ko"));
    }

    public static String getLocaleLanguage(Context context) {
        return context.getString(R.string.locale_language);
    }

}
