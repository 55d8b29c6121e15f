package com.peltara.utils;

import android.app.AlertDialog;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltara.gadgetguardian.R;
import com.peltara.registration.RegistrationClient;
import com.peltara.registration.RegistrationResult;

import java.util.Collections;

/**
 * A web page of the service. A page that fails to load offers one retry; a page link to
 * "purchase:<item>" offers the in-app purchase of that item.
 */
public class WebViewFragment extends Fragment {

    static final String PURCHASE_SCHEME = "purchase";

    String url;
    private boolean auth;
    private boolean retry;
    private WebView webView;

    static WebViewFragment newInstance(String url, boolean auth) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(InternalWebViewActivity.EXTRA_URL, url);
        args.putBoolean(InternalWebViewActivity.EXTRA_AUTH, auth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments().getString(InternalWebViewActivity.EXTRA_URL);
        auth = getArguments().getBoolean(InternalWebViewActivity.EXTRA_AUTH);
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        ProgressDialogHelper.showLoading(getActivity());
        loadUrl(url);
        return webView;
    }

    void setRetry(boolean retry) {
        this.retry = retry;
    }

    void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    /**
     * Signed-in pages carry the device's access token.
     */
    void loadUrl(String url) {
        RegistrationResult registration = auth ? RegistrationClient.getSavedResult() : null;
        if (registration != null && registration.getAccessToken() != null) {
            webView.loadUrl(url, Collections.singletonMap("Auth-Token", registration.getAccessToken()));
        } else {
            webView.loadUrl(url);
        }
    }

    void onLoadFailed() {
        ProgressDialogHelper.dismissLoading();
        if (getActivity() == null) {
            return;
        }
        if (!retry) {
            retry = true;
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.unable_to_connect)
                    .setPositiveButton(R.string.webview_retry, new RetryClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.unable_to_connect)
                    .setPositiveButton(android.R.string.ok, new DismissClickListener(this))
                    .show();
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            Uri uri = Uri.parse(link);
            if (PURCHASE_SCHEME.equals(uri.getScheme())) {
                new PurchaseDialog(WebViewFragment.this, uri.getSchemeSpecificPart()).show();
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            ProgressDialogHelper.dismissLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onLoadFailed();
        }
    }
}
