package com.peltara.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows one of the service's web pages in a WebViewFragment.
 */
public class InternalWebViewActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_AUTH = "auth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, WebViewFragment.newInstance(
                            getIntent().getStringExtra(EXTRA_URL), getIntent().getBooleanExtra(EXTRA_AUTH, false)))
                    .commit();
        }
    }
}
