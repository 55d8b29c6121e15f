/*
 * Repeating timer task that shows the lock toast while the alarm is active and not dismissed.
 */
package com.peltara.ui;

import android.widget.Toast;

import com.peltara.AppServices;

import java.util.TimerTask;

class LockToastTask extends TimerTask {

  final LockActivity activity;
  final Toast toast;

  LockToastTask(LockActivity activity, Toast toast) {
    this.activity = activity;
    this.toast = toast;
  }

  public void run() {
    // Cancels the shared static timer and clears it once the alarm stops or the lock is dismissed,
    // which ends all further runs.
    if (!AppServices.getAlarm().isActive() || LockActivity.dismissed) {
      // Stop the repeating toast
      LockActivity.toastTimer.cancel();
      LockActivity.toastTimer = null;
    } else {
        // Skips the toast while the alarm audio is playing.
        if (!AppServices.getAlarm().getAudioPlayer().isPlaying()) {
          toast.show();
        }
    }
  }
}
