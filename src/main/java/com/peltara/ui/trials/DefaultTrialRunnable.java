/*
 * Starts the trial manager's skip-trial thread with the "Default" label, flags the alert activity
 * as exiting, and finishes it.
 */
package com.peltara.ui.trials;

import com.peltara.utils.TrialManager;

class DefaultTrialRunnable implements Runnable {

   final TryPremiumTrialAlertActivity activity;

   DefaultTrialRunnable(TryPremiumTrialAlertActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      TrialManager.getInstance().startSkipTrialThread("Default");
      activity.exitRequested = true;
      activity.finish();
   }
}
