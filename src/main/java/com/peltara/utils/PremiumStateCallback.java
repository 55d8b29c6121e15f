/*
 * Reacts to a URI result by saving event 401, sending a trial request when the upgrade launcher
 * reports a trial user, and then finishing the premium check task, so a trial request always comes
 * before finish.
 */
package com.peltara.utils;

import com.peltara.ParcelableWithUri;

class PremiumStateCallback extends com.peltara.UriListener {

    final PremiumCheckTask checkTask;

    PremiumStateCallback(PremiumCheckTask task) {
        super();
        checkTask = task;
    }

    /**
     * Records a premium state event and finishes the check task, unless it is already done.
     */
    @Override
    public void onUriResult(ParcelableWithUri result) {
        // The lock is on this callback, not on the task, so it only orders repeated results
        // arriving at this same callback.
        synchronized (this) {
            if (!checkTask.done) {
                com.peltara.events.EventStore eventStore = com.peltara.events.EventStore.getInstance();
                eventStore.saveEvent(new com.peltara.events.Event(401));

                PremiumUpgradeLauncher launcher = PremiumUpgradeLauncher.getInstance();
                if (launcher.isTrialUser()) {
                    checkTask.makeTrialRequest();
                }
                checkTask.finish();
            }
        }
    }
}
