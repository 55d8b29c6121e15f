/*
 * Holds one process-wide set of providers and the Android context, reached through a static
 * holder. The holder starts empty, so setInstance must run, for example with an object from
 * EnvironmentBuilder.build(), before any getInstance call, or getInstance throws
 * IllegalStateException. Both static methods synchronize on the class, so a reader sees the
 * environment most recently set. Each component is fixed at construction and returned as is by its
 * getter.
 */
package com.peltara.app;

import android.content.Context;

import com.peltara.analytics2.AnalyticsProvider;
import com.peltara.app.provider.EventProvider;
import com.peltara.app.provider.NotificationProvider;
import com.peltara.app.provider.SettingsProvider;
import com.peltara.app.provider.SplitTestingProvider;

/**
 * Environment for a given application, providing access to application
 * components and functionality.
 *
 */
public class Environment
{
    /**
     * Starts null and only setInstance changes it; passing null puts the holder back into the
     * uninitialized state.
     */
    private static Environment instance = null;

    private final EventProvider eventProvider;
    private final NotificationProvider notificationProvider;
    private final AnalyticsProvider analyticsProvider;
    private final SplitTestingProvider splitTestingProvider;
    private final SettingsProvider settingsProvider;
    private final Context context;

    /**
     * Protected, so instances come from this package, such as EnvironmentBuilder.build(), or from
     * subclasses; no null checks happen here, because the builder does them before calling.
     */
    protected Environment(EventProvider eventProvider,
                          NotificationProvider notificationProvider,
                          AnalyticsProvider analyticsProvider,
                          SplitTestingProvider splitTestingProvider,
                          SettingsProvider settingsProvider,
                          Context context)
    {
        this.eventProvider = eventProvider;
        this.notificationProvider = notificationProvider;
        this.analyticsProvider = analyticsProvider;
        this.splitTestingProvider = splitTestingProvider;
        this.settingsProvider = settingsProvider;
        this.context = context;
    }

    /**
     * Throws instead of returning null, so callers never receive an uninitialized environment.
     */
    public synchronized static Environment getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException("Not initialized - aborting.");
        }
        return instance;
    }

    /**
     * Replaces any earlier environment, and every later getInstance call returns the new one.
     */
    public synchronized static void setInstance(Environment environment)
    {
        instance = environment;
    }

    public EventProvider getEventProvider()
    {
        return eventProvider;
    }

    public NotificationProvider getNotificationProvider()
    {
        return notificationProvider;
    }

    public AnalyticsProvider getAnalyticsProvider()
    {
        return analyticsProvider;
    }

    public SettingsProvider getSettingsProvider()
    {
        return settingsProvider;
    }

    public Context getContext() {
        return context;
    }
}
