package com.peltara.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view for one of the app's pages: links on the page's own host open in the view, others
 * are not followed. A load still running after the timeout is stopped.
 */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
    }

    /**
     * @param url the page; its host is the one whose links stay in the view
     * @param timeoutMillis how long a load may run; 0 for no limit
     * @param javaScriptEnabled whether the page's scripts run
     */
    public void configure(String url, long timeoutMillis, boolean javaScriptEnabled) {
        final String host = Uri.parse(url).getHost();
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return host == null || !host.equals(Uri.parse(link).getHost());
            }
        });
        if (timeoutMillis > 0) {
            postDelayed(new Runnable() {
                public void run() {
                    stopLoading();
                }
            }, timeoutMillis);
        }
    }
}
