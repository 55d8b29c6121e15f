/*
 * Click handler that calls quit on its LockActivity.
 */
package com.peltara.ui;

import android.view.View;

class LockQuitClickListener implements View.OnClickListener {

  final LockActivity activity;

  LockQuitClickListener(LockActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.quit();
  }
}
