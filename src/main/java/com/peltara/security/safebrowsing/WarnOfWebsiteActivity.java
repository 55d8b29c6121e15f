package com.peltara.security.safebrowsing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * Warns of a dangerous website (the intent's url, found by its origin); Block blocks it.
 */
public class WarnOfWebsiteActivity extends Activity implements View.OnClickListener {
    static final String EXTRA_URL = "url";
    static final String EXTRA_ORIGIN = "origin";

    private String url;
    private String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeBrowsingManager.getInstance().initialize(this);
        url = getIntent().getStringExtra(EXTRA_URL);
        origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        setContentView(R.layout.warn_of_website);
        ((TextView) findViewById(R.id.warn_url)).setText(getString(R.string.safe_browsing_warning, url));
        findViewById(R.id.block_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.post(new BlockWebsiteRunnable(this, url, origin));
    }
}
