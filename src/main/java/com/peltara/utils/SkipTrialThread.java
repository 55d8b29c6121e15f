package com.peltara.utils;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.core.comm.commands.EmptyCommand;

/**
 * Tells the server the user went on without the trial.
 */
class SkipTrialThread extends Thread {

    static final String SKIP_TRIAL_URI = "./flexilis/account/skip_trial";

    final TrialManager manager;

    SkipTrialThread(TrialManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            AppServices.getCoreService().sendCommand(new EmptyCommand(SKIP_TRIAL_URI, null));
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't send the trial skip", e);
        }
    }
}
