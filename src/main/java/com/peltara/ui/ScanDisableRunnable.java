/*
 * Unchecks the owner's scan checkbox and turns the AvSettings enabled flag off.
 */
package com.peltara.ui;

import com.peltara.utils.AvSettings;

class ScanDisableRunnable implements Runnable {

  final ScanDisableListener owner;

  ScanDisableRunnable(ScanDisableListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.settings.scanCheckBox.setChecked(false);
    AvSettings.getInstance().setEnabled(false);
  }
}
