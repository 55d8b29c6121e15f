package com.peltara.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.device.extcontrol.ExtControlDevice;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Implementation of a {@link ServiceConnection} for the ext control device service.
 */
class ExtControlServiceConnection implements ServiceConnection
{
    /**
     * The flag, lock and condition are shared with the code that bound the service and waits on
     * the condition.
     */
    final PremiumState premiumState;

    final AtomicBoolean connected;

    final ExtControlCallback callback;

    final Context context;

    final Lock lock;

    final Condition condition;

    /**
     * Creates a new {@link ExtControlServiceConnection} instance
     *
     * @param premiumState
     *            PremiumState instance used to obtain the device interface from the service binder
     * @param connected
     *            an {@link AtomicBoolean} instance for signaling to the calling code that the service is connected
     * @param callback
     *            the {@link ExtControlCallback} instance to call when the service is connected
     * @param context
     *            the {@link Context} to use to unbind the service
     * @param lock
     *            the {@link Lock} to coordinate access to the {@code connected} instance
     * @param condition
     *            the {@link Condition} to use to signal that the service is connected
     */
    ExtControlServiceConnection(final PremiumState premiumState, final AtomicBoolean connected, final ExtControlCallback
            callback, final Context context, final Lock lock, final Condition condition)
    {
        this.premiumState = premiumState;
        this.connected = connected;
        this.callback = callback;
        this.context = context;
        this.lock = lock;
        this.condition = condition;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName , android.os.IBinder)
     */
    @Override
    public void onServiceConnected(
        final ComponentName name,
        final IBinder service)
    {
        // Handles only the first connection; later calls do nothing once the flag is set.
        if (!connected.get())
        {
            try
            {
                final ExtControlDevice device = premiumState.toExtControlDevice(service);
                callback.onConnected(device);
                // Unbinds right after the callback, so the service is used for a single call.
                context.unbindService(this);
            }
            catch (final Throwable t)
            {
                PremiumState.LOG.error("Error calling Acme ExtControlDevice service.", t);
            }
            finally
            {
                try
                {
                    // Sets the flag and signals in finally even on failure, so the waiter never
                    // hangs. The flag alone does not show whether the callback succeeded.
                    lock.lock();
                    connected.set(true);
                    // Wakes a single waiter.
                    condition.signal();
                }
                finally
                {
                    lock.unlock();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public void onServiceDisconnected(
        final ComponentName name)
    {
        // NOOP
    }

}
