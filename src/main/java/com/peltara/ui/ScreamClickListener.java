/*
 * Click handler that stops the scream through both AppServices.getScream().stop() and
 * Scream.stopScreaming().
 */
package com.peltara.ui;

import android.view.View;

import com.peltara.AppServices;

/**
 * On click always stop the scream
 */
class ScreamClickListener implements View.OnClickListener {

  final Scream scream;

  ScreamClickListener(Scream scream) {
    this.scream = scream;
  }

  public void onClick(View v) {
    AppServices.getScream().stop();
    Scream.stopScreaming();
  }
}
