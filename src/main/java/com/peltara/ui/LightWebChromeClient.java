/*
 * Closes LightWebViewActivity when the page asks the WebView to close its window.
 */
package com.peltara.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LightWebChromeClient extends WebChromeClient {

  final LightWebViewActivity activity;

  LightWebChromeClient(LightWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCloseWindow(WebView window) {
    activity.finish();
  }
}
