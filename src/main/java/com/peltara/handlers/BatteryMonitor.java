/*
 * A process-wide singleton that tracks battery level and charging state in static fields. Those
 * fields are updated by handleBatteryIntent from BATTERY_CHANGED intents. The first addListener
 * registers a BatteryReceiver for battery broadcasts and processes the sticky intent returned at
 * registration. While there are no listeners, getBatteryLevel reads the sticky broadcast itself on
 * each call. The fields are static so that the static handleBatteryIntent can update them without
 * an instance.
 */
package com.peltara.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor
{
    /**
     * Reported as 100 until the first valid BATTERY_CHANGED intent is handled.
     */
    private static int batteryLevel = 100;
    private static boolean charging;
    /**
     * Holds the last value passed to cacheChargingState, which handleBatteryIntent derives from
     * the level being below 25 percent, not from the charging status.
     */
    private static boolean cachedCharging;

    private static BatteryMonitor instance = null;

    static final List listeners = new ArrayList();

    private BatteryReceiver receiver = null;

    public static synchronized BatteryMonitor getInstance()
    {
        if (instance == null)
        {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    /**
     * Throws if a receiver exists. registerReceiver returns the current sticky battery intent, so
     * the state is filled in right away instead of waiting for the next broadcast.
     */
    private synchronized void registerReceiver2(Context context)
            throws AlreadyRegisteredException
    {
        if (this.receiver != null)
        {
            throw new AlreadyRegisteredException(
                    "Receiver already registered; use a BatteryListener");
        }
        this.receiver = new BatteryReceiver();
        IntentFilter filter = createBatteryFilter();
        handleBatteryIntent(context.registerReceiver(this.receiver,
                filter));
    }

    public int getBatteryLevel()
    {
        if (!hasListeners())
        {
            IntentFilter filter = createBatteryFilter();
            Context context = LookoutApplication.getContext();
            // Sticky broadcast: reads the latest battery state without registering a receiver
            handleBatteryIntent(context.registerReceiver(null,
                    filter));
        }
        return batteryLevel;
    }

    public boolean isCachedCharging()
    {
        return cachedCharging;
    }

    public boolean isCharging()
    {
        return charging;
    }

    private boolean hasListeners()
    {
        synchronized (listeners)
        {
            return !listeners.isEmpty();
        }
    }

    private IntentFilter createBatteryFilter()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.BATTERY_LOW");
        return filter;
    }

    private static void updateChargingStatus(Intent intent)
    {
        // 2 is BatteryManager.BATTERY_STATUS_CHARGING. A missing status extra gives -1, which
        // counts as not charging.
        charging = intent.getIntExtra("status", -1) == 2;
    }

    /**
     * Writes to the battery cache only when the value changes, which avoids repeated writes. If
     * the write throws ConfigException, it is logged and the field is still updated, so that value
     * is not retried.
     */
    private static void cacheChargingState(boolean state)
    {
        if (state != cachedCharging)
        {
            try
            {
                AppServices.getBatteryCache().cacheChargingState(
                        state);
            }
            catch (ConfigException e)
            {
                AppLogger.logError("Error caching battery state",
                        e);
            }
            cachedCharging = state;
        }
    }

    private static void setBatteryLevel(int level)
    {
        batteryLevel = level;
    }

    /**
     * Integer percent with truncation. For example, level 3 and scale 5 give 60, and level 45 and
     * scale 100 give 45. A missing level, or a scale of zero or less, gives -1, which also avoids
     * dividing by zero.
     */
    private static int computeLevelPercent(Intent intent)
    {
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        if ((level < 0) || (scale <= 0))
            return -1;
        else
            return 100 * level / scale;
    }

    /**
     * Only a BATTERY_CHANGED intent with a valid level changes state and returns true. BATTERY_LOW
     * intents, null intents and invalid levels return false and leave the fields as they were.
     */
    static boolean handleBatteryIntent(Intent intent)
    {
        boolean handled = false;
        if ((intent != null)
                && ("android.intent.action.BATTERY_CHANGED"
                        .equals(intent.getAction())))
        {
            int percent = computeLevelPercent(intent);
            if (-1 != percent)
            {
                setBatteryLevel(percent);
                // For example, 24 percent passes true and 25 percent passes false.
                cacheChargingState(percent < 25);
                updateChargingStatus(intent);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * The lock on listeners is held while checking and registering, so two first callers cannot
     * both register a receiver. hasListeners takes the same lock again, which Java allows because
     * monitors are reentrant.
     */
    public void addListener(BatteryListener listener)
    {
        synchronized (listeners)
        {
            if (!hasListeners())
                try
                {
                    registerReceiver2(LookoutApplication.getContext());
                }
                catch (AlreadyRegisteredException e)
                {
                    AppLogger.logError(
                            "Already registered battery handler error!",
                            e);
                }
            listeners.add(listener);
        }
    }
}
