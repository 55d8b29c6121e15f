/*
 * ExtControlCallback that, once connected, moves device setting 8193 to the requested nfcState. It
 * reads the current value, writes only when the value differs, then reads it back and logs an
 * error if the write did not take.
 */
package com.peltara.handlers;

import android.os.RemoteException;

import com.device.extcontrol.ExtControlDevice;
import com.peltara.AppLogger;
import com.peltara.utils.ExtControlCallback;

class NfcStateSetter
        implements ExtControlCallback
{
    final LockController owner;
    final int nfcState;

    NfcStateSetter(LockController controller, int state)
    {
        this.owner = controller;
        this.nfcState = state;
    }

    @Override
    public void onConnected(ExtControlDevice device)
            throws RemoteException
    {
        // 8193 is the NFC setting id on the remote control service
        int current = device.getSetting(8193);
        // When the value already matches, nothing is written. A RemoteException from any of these
        // calls goes up to whoever invoked onConnected.
        if (current != this.nfcState)
        {
            device.setSetting(8193,
                    this.nfcState);
            if (device
                    .getSetting(8193) != this.nfcState)
                AppLogger.logError("Failed to set " + "NFC to: " + this.nfcState
                        + "," + "through KDDI RLL service.");
        }
    }
}
