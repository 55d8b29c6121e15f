/*
 * Click handler that shows the unlock grid on its LockActivity.
 */
package com.peltara.ui;

import android.view.View;

class LockUnlockClickListener implements View.OnClickListener {

  final LockActivity activity;

  LockUnlockClickListener(LockActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.showUnlockGrid(true);
  }
}
