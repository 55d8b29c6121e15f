package com.peltara.modules;

import com.peltara.AppLogger;
import com.peltara.handlers.BatteryMonitor;
import com.peltara.micropush.PersistentMicropushCommandQueue;
import com.peltara.modules.location.SignalFlare;

import java.io.IOException;

/**
 * Starts the missing-device modules: the remote commands still waiting from before, and the
 * battery watch of the signal flare.
 */
public class ModuleManager {
    private boolean started;

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        BatteryMonitor.getInstance().addListener(new SignalFlare());
        try {
            PersistentMicropushCommandQueue.getInstance().start();
        } catch (IOException e) {
            AppLogger.logError("Couldn't open the command queue", e);
        }
    }
}
