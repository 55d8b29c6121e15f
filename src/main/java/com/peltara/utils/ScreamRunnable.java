/*
 * Runnable that asks the shared AppServices to start a scream with the test-scream initiator
 * details, on whichever thread runs it.
 */
package com.peltara.utils;

import com.peltara.AppServices;
import com.peltara.modules.scream.ScreamInitiatorDetails;

class ScreamRunnable implements Runnable {

    final ScreamWarningListener owner;

    ScreamRunnable(final ScreamWarningListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final AppServices appServices = AppServices.getInstance();
        appServices.startScream(ScreamInitiatorDetails.forTestScream());
    }
}
