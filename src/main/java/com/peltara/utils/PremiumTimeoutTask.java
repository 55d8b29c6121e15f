/*
 * Runs when the wait for premium state expires: if the check task is not done, it logs, cancels
 * the task and, unless the activity is finishing, shows an unable-to-connect dialog that gets the
 * same TrialRetryTask in both of its action slots, so either action finishes the check task.
 */
package com.peltara.utils;

import com.peltara.AppLogger;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.ConfirmDialogBuilder;

/**
 * Runnable to clean up lingering premium check task after the timeout expires.
 */
class PremiumTimeoutTask implements Runnable {

    final PremiumCheckTask checkTask;

    PremiumTimeoutTask(PremiumCheckTask task) {
        checkTask = task;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!checkTask.done) {
                AppLogger.logInfo("Waiting for premium state timed out");
                TrialRetryTask retryTask = new TrialRetryTask(this);
                checkTask.cancel();
                // For an activity that is finishing, the task ends cancelled and no dialog is
                // shown.
                if (!checkTask.activity.isFinishing()) {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(checkTask.activity);
                    builder
                    .buildDialog(
                        checkTask.activity.getString(R.string.short_application_name),
                        checkTask.activity.getString(R.string.unable_to_connect),
                        checkTask.activity.getString(android.R.string.ok),
                        retryTask,
                        retryTask
                    )
                    .show();
                }
            }
        }
    }
}
