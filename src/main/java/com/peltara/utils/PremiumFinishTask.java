package com.peltara.utils;

/**
 * Runnable that finishes the premium check task.
 */
class PremiumFinishTask implements Runnable {

    final PremiumCheckTask checkTask;

    PremiumFinishTask(PremiumCheckTask task) {
        checkTask = task;
    }

    @Override
    public void run() {
        // Finishes the task when run.
        checkTask.finish();
    }
}
