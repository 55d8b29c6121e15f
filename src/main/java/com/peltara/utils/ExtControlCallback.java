package com.peltara.utils;

import android.os.RemoteException;

import com.device.extcontrol.ExtControlDevice;

/**
 * A generic callback interface for the ext control service instance.
 */
public interface ExtControlCallback
{
    /**
     * Called when the service is bound.
     *
     * @param device
     *            The ext control service instance
     * @throws RemoteException
     */
    public void onConnected(
        ExtControlDevice device) throws RemoteException;

}
