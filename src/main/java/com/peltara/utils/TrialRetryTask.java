/*
 * Runnable that reaches through the timeout task to finish its premium check task.
 */
package com.peltara.utils;

class TrialRetryTask implements Runnable {

    final PremiumTimeoutTask timeoutTask;

    TrialRetryTask(PremiumTimeoutTask task) {
        timeoutTask = task;
    }

    @Override
    public void run() {
        timeoutTask.checkTask.finish();
    }
}
