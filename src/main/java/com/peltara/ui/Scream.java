package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.branding.ScreamLayouts;

/**
 * The screen shown while the device screams, in the branding's scream layout: a tap anywhere on it
 * stops the scream.
 */
public class Scream extends Activity {

  private static Scream shown;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new ScreamLayouts().getScreamLayout());
    findViewById(android.R.id.content).setOnClickListener(new ScreamClickListener(this));
    synchronized (Scream.class) {
      shown = this;
    }
  }

  @Override
  protected void onDestroy() {
    synchronized (Scream.class) {
      if (shown == this) {
        shown = null;
      }
    }
    super.onDestroy();
  }

  /**
   * Closes the scream screen if it is shown.
   */
  static synchronized void stopScreaming() {
    if (shown != null) {
      shown.finish();
      shown = null;
    }
  }
}
