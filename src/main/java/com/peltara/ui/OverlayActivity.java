package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;

/**
 * The alarm overlay: the screen blinks red and blue while it is in front.
 */
public class OverlayActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.overlay);
  }

  @Override
  protected void onResume() {
    super.onResume();
    FlashlightController.getInstance().startOverlayBlink(this);
  }

  @Override
  protected void onPause() {
    FlashlightController.getInstance().stopOverlayBlink();
    super.onPause();
  }
}
