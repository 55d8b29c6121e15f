package com.peltara.modules.lock;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.core.comm.commands.Priority;

import java.util.Date;

/**
 * Reports a lock result on the SyncML channel: the command's status through the core service.
 */
class SyncMlLockStatusListener implements LockStatusListener {

    @Override
    public void onLocked(LockInitiatorDetails initDetails, Date requestReceivedTime) {
        ConfiguredCommand command = new ConfiguredCommand(1226, initDetails.getCmdId(), 200);
        command.setPriority(Priority.HIGH);
        try {
            AppServices.getInstance().sendCommand(command);
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't send command", e);
        }
    }

    @Override
    public void onError(String text) {
        AppLogger.logError("Lock failed: " + text);
    }
}
