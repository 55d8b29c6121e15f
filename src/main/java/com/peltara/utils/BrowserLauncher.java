package com.peltara.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helper class that makes it easier for folks to launch the browser.
 */
public class BrowserLauncher {

  private static BrowserLauncher mInst;

  /**
   * Returns a singleton instance.
   * 
   * @return a singleton instance
   */
  public synchronized static BrowserLauncher getInstance() {

    if (mInst == null)
      mInst = new BrowserLauncher();

    return mInst;
  }

  public void openUrl(Context context, String url) {
    // Pass an Activity context, since the intent sets no FLAG_ACTIVITY_NEW_TASK; with no browser,
    // startActivity throws ActivityNotFoundException.
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DeviceIdProvider.getInstance().buildUrl(context, url))));
  }
}
