/*
 * When started, asks DeviceLocator for a "location" update on this new thread rather than the
 * caller's.
 */
package com.peltara.modules.location;

import com.peltara.DeviceLocator;

class ReportLocationThread extends Thread {
    final LocationCallbackHandler handler;

    ReportLocationThread(LocationCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DeviceLocator.getInstance().requestUpdate("location");
    }
}
