/*
 * Reverses the ignore on the owner activity's warning and leaves the activity open.
 */
package com.peltara.ui;

import com.peltara.security.WarningActions;

class SecurityRevokeRunnable implements Runnable {

  final RevokeWarningListener owner;

  SecurityRevokeRunnable(RevokeWarningListener owner) {
    this.owner = owner;
  }

  public void run() {
    WarningActions.unignoreWarning(owner.activity, owner.activity.warning);
  }
}
