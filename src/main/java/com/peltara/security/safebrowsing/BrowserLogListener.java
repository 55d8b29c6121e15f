package com.peltara.security.safebrowsing;

import android.content.Context;

import com.peltara.security.safebrowsing.history.UrlChecker;
import com.peltara.utils.LogListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the web pages opened in the log (an ActivityManager line of a VIEW intent, the browser's
 * browser_page_loaded event) and checks each URL while safe browsing is on.
 */
public class BrowserLogListener implements LogListener {
    private static final Pattern WEB_URL = Pattern.compile("https?://[^\\s,\\]}]+");

    private final Context context;
    private UrlChecker checker;

    public BrowserLogListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLogLine(String tag, String message) {
        boolean pageOpened = "browser_page_loaded".equals(tag)
                || ("ActivityManager".equals(tag) && message.contains("android.intent.action.VIEW"));
        SafeBrowsingSettings settings = SafeBrowsingSettings.getInstance();
        if (!pageOpened || !settings.isServiceEnabled() || !settings.isEnabled(context)) {
            return;
        }
        Matcher url = WEB_URL.matcher(message);
        if (url.find()) {
            if (checker == null) {
                checker = new UrlChecker(context);
            }
            checker.check(context, url.group(), null);
        }
    }
}
