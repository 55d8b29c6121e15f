/*
 * Flash and vibration loop on the controller's background handler that reposts itself every 166 ms
 * until stopVibrateFlash removes it.
 */
package com.peltara.ui;

import android.content.Context;

class VibrateFlashRunnable implements Runnable {
  final Context context;
  final FlashlightController controller;
  int vibrateCount;

  VibrateFlashRunnable(FlashlightController controller, Context context) {
    this.controller = controller;
    this.context = context;
    vibrateCount = 0;
  }

  @Override
  public void run() {
    if (context == null) {
      controller.stopVibrateFlash();
    } else {
      if (controller.ledEnabled) {
        // Toggle the LED on every run
        if (vibrateCount % 2 == 0) {
          // Even counts turn the LED on and odd counts turn it off.
          controller.enableFlash(context);
        } else {
          controller.disableFlash(context);
        }
      }

      // Vibrate during three of every six runs
      if (vibrateCount % 6 < 3 && controller.vibrator != null) {
        // Runs on counts 0–2 of every six, giving about half a second of buzzing and then half a
        // second of pause.
        controller.vibrator.vibrate(166);
      }

      vibrateCount++;
      // The same 166 ms step as the vibration, so pulses meet end to end.
      controller.handler.postDelayed(this, 166);
    }
  }
}
