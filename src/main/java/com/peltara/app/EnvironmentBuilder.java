/*
 * Collects the five providers and an application context through chained setters, then builds an
 * Environment from them. Each with method overwrites any earlier value and returns the same
 * builder, so calls can come in any order. build checks every field and throws
 * IllegalStateException naming a missing one, so an Environment from here never has a null
 * component. The builder does not install its result, so callers pass it to
 * Environment.setInstance themselves.
 */
package com.peltara.app;

import android.content.Context;

import com.peltara.analytics2.AnalyticsProvider;
import com.peltara.app.provider.EventProvider;
import com.peltara.app.provider.NotificationProvider;
import com.peltara.app.provider.SettingsProvider;
import com.peltara.app.provider.SplitTestingProvider;

public class EnvironmentBuilder
{
    private EventProvider eventProvider;
    private NotificationProvider notificationProvider;
    private AnalyticsProvider analyticsProvider;
    private SplitTestingProvider splitTestingProvider;
    private SettingsProvider settingsProvider;
    private Context context;

    public EnvironmentBuilder withEventProvider(EventProvider eventProvider)
    {
        this.eventProvider = eventProvider;
        return this;
    }

    public EnvironmentBuilder withNotificationProvider(NotificationProvider notificationProvider)
    {
        this.notificationProvider = notificationProvider;
        return this;
    }

    public EnvironmentBuilder withAnalyticsProvider(AnalyticsProvider analyticsProvider)
    {
        this.analyticsProvider = analyticsProvider;
        return this;
    }

    public EnvironmentBuilder withSplitTestingProvider(SplitTestingProvider splitTestingProvider)
    {
        this.splitTestingProvider = splitTestingProvider;
        return this;
    }

    public EnvironmentBuilder withSettingsProvider(SettingsProvider settingsProvider)
    {
        this.settingsProvider = settingsProvider;
        return this;
    }

    /**
     * Stores whatever Context it is given, even though the parameter is named for the application
     * context.
     */
    public EnvironmentBuilder withContext(Context applicationContext)
    {
        this.context = applicationContext;
        return this;
    }
    
    /**
     * The checks run in a fixed order, so when several fields are unset only the earliest is
     * reported; with both the event and the settings provider missing, the message names the
     * EventProvider. The builder keeps its fields, and each call makes a new Environment from the
     * current values.
     */
    public Environment build() {
        if (eventProvider == null) {
            throw new IllegalStateException("must set an EventProvider");
        }
        if (notificationProvider == null) {
            throw new IllegalStateException("must set a NotificationProvider");
        }
        if (analyticsProvider == null) {
            throw new IllegalStateException("must set an AnalyticsProvider");
        }
        if (splitTestingProvider == null) {
            throw new IllegalStateException("must set a SplitTestingProvider");
        }
        if (settingsProvider == null) {
            throw new IllegalStateException("must set a SettingsProvider");
        }
        if (context == null) {
            throw new IllegalStateException("must set an ApplicationContext");
        }
        return new Environment(eventProvider, notificationProvider, analyticsProvider, splitTestingProvider, settingsProvider, context);
    }
}
