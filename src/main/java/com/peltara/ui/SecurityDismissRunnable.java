/*
 * Marks the activity's warning as ignored and then finishes the activity, with the ignore recorded
 * first.
 */
package com.peltara.ui;

import com.peltara.security.WarningActions;

class SecurityDismissRunnable implements Runnable {

  final DismissWarningListener owner;

  SecurityDismissRunnable(DismissWarningListener owner) {
    this.owner = owner;
  }

  public void run() {
    WarningActions.ignoreWarning(owner.activity, owner.activity.warning);
    owner.activity.finish();
  }
}
