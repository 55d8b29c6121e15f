package com.peltara.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reciever to notify that the settings app has toggled a setting when using {@link BackgroundDataToggle}.
 */
final class ToggleResponseReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Locks the same instance that toggleSetting waits on, so notifyAll wakes that waiting
        // thread.
        synchronized (this)
        {
            notifyAll();
        }
    }
}
