package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A plain web view of the page the intent's data names; a page that closes its window closes
 * the screen.
 */
public class LightWebViewActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView view = new WebView(this);
    view.getSettings().setJavaScriptEnabled(true);
    view.setWebChromeClient(new LightWebChromeClient(this));
    setContentView(view);
    if (getIntent().getData() != null) {
      view.loadUrl(getIntent().getData().toString());
    }
  }
}
