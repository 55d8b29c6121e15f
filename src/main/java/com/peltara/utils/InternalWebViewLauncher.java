package com.peltara.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the service's web pages (upgrade, account) in the app's own web view. Each page address
 * passes through the URL modifiers, and tells the page how the last in-app purchase ended.
 */
public class InternalWebViewLauncher {

    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(InternalWebViewLauncher.class);

    static final String SITE = "https://www.vendor.example/";

    /**
     * Changes the address of the pages opened.
     */
    public interface UrlModifier {
        String modify(String url);
    }

    private static InternalWebViewLauncher instance;

    private final List<UrlModifier> urlModifiers = new CopyOnWriteArrayList<UrlModifier>();
    private volatile boolean purchaseSucceeded;
    private volatile boolean purchaseFailed;

    public static synchronized InternalWebViewLauncher getInstance() {
        if (instance == null) {
            instance = new InternalWebViewLauncher();
        }
        return instance;
    }

    public List getUrlModifiers() {
        return urlModifiers;
    }

    public void setPurchaseSucceeded(boolean purchaseSucceeded) {
        this.purchaseSucceeded = purchaseSucceeded;
    }

    public void setPurchaseFailed(boolean purchaseFailed) {
        this.purchaseFailed = purchaseFailed;
    }

    /**
     * Opens the upgrade page, telling it where the user came from.
     */
    public void launch(Context context, String source) {
        openWebView(context, "upgrade?source=" + Uri.encode(source));
    }

    /**
     * Opens the account page.
     */
    public void open(Context context) {
        openWebView(context, "account");
    }

    /**
     * Opens a page of the site; an empty path opens its home page.
     */
    public void openWebView(Context context, String path) {
        start(context, SITE + path, false);
    }

    /**
     * Opens the address signed in as this device.
     */
    public void launchWithAuth(Context context, String url) {
        start(context, url, true);
    }

    String buildUrl(String url) {
        for (UrlModifier modifier : urlModifiers) {
            url = modifier.modify(url);
        }
        if (purchaseSucceeded || purchaseFailed) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("purchase", purchaseSucceeded ? "success" : "failed").build().toString();
            purchaseSucceeded = false;
            purchaseFailed = false;
        }
        return url;
    }

    private void start(Context context, String url, boolean auth) {
        Intent intent = new Intent(context, InternalWebViewActivity.class)
                .putExtra(InternalWebViewActivity.EXTRA_URL, buildUrl(url))
                .putExtra(InternalWebViewActivity.EXTRA_AUTH, auth);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
