/*
 * Alternates red and blue overlay views on the main thread and reposts itself until the activity
 * finishes.
 */
package com.peltara.ui;

import android.view.View;

import com.peltara.gadgetguardian.R;

class OverlayBlinkRunnable implements Runnable {
  final OverlayActivity activity;
  final FlashlightController controller;

  int blinkCount;

  OverlayBlinkRunnable(final FlashlightController controller, final OverlayActivity activity) {
    this.controller = controller;
    this.activity = activity;

    blinkCount = 0;
  }

  @Override
  public void run() {
    // A null or finishing activity stops every tracked blinker and skips the repost, which ends
    // the loop.
    if (activity == null || activity.isFinishing()) {
      controller.stopOverlayBlink();
    } else {
      View blue = activity.findViewById(R.id.blue_overlay);
      View red = activity.findViewById(R.id.red_overlay);

      // Alternate the red and blue overlays
      if (blinkCount % 2 == 0) {
        red.setVisibility(View.GONE);
        blue.setVisibility(View.VISIBLE);
      } else {
        blue.setVisibility(View.GONE);
        red.setVisibility(View.VISIBLE);
      }

      blinkCount++;

      // Integer division gives 166 ms, roughly six swaps per second.
      long delayMillis = 1000 / 6;

      // Reposts on uiHandler because these views may only be changed on the main thread.
      controller.uiHandler.postDelayed(this, delayMillis);
    }
  }
}
