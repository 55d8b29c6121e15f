package com.peltara;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crittercism.app.CrittercismConfig;
import com.peltara.analytics2.AnalyticsProviderImpl;
import com.peltara.app.Environment;
import com.peltara.app.EnvironmentBuilder;
import com.peltara.app.provider.EventProviderImpl;
import com.peltara.app.provider.NotificationProviderImpl;
import com.peltara.app.provider.SettingsProviderImpl;
import com.peltara.app.provider.SplitTestingProviderImpl;
import com.peltara.branding.ComponentToggler;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.growth.notifications.GrowthNotificationManager;
import com.peltara.startup.AccountStartTask;
import com.peltara.startup.AgentStartTask;
import com.peltara.startup.AppAdvisorStartTask;
import com.peltara.startup.AssetExtractionCheckTask;
import com.peltara.startup.AutoScanStartTask;
import com.peltara.startup.AvStartTask;
import com.peltara.startup.BillingStartTask;
import com.peltara.startup.CloudPushSyncTask;
import com.peltara.startup.CommandPollStartTask;
import com.peltara.startup.ConfigStartTask;
import com.peltara.startup.CrashReporter;
import com.peltara.startup.DeviceEventStartTask;
import com.peltara.startup.FileSystemStartTask;
import com.peltara.startup.ModuleStartTask;
import com.peltara.startup.PhoneSyncStartTask;
import com.peltara.startup.SafeBrowsingLogTask;
import com.peltara.startup.SafeBrowsingStartTask;
import com.peltara.startup.SchedulerStartTask;
import com.peltara.startup.ServiceRegistrationTask;
import com.peltara.startup.StartupTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application: sets up what the app needs before its first screen and runs the startup tasks
 * off the main thread.
 */
public class LookoutApplication extends Application {

    private static final String TAG = "LookoutApplication";
    private static final String PREFS = "session";
    private static final String KEY_LAST_SESSION_COMPLETE = "last_session_complete";

    private static Context context;
    private static Thread startThread;
    private static boolean startedActivated;
    private static final List<String> startedTasks = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Environment.setInstance(new EnvironmentBuilder()
                .withEventProvider(new EventProviderImpl(context))
                .withNotificationProvider(new NotificationProviderImpl(context))
                .withAnalyticsProvider(new AnalyticsProviderImpl())
                .withSplitTestingProvider(new SplitTestingProviderImpl())
                .withSettingsProvider(new SettingsProviderImpl(context))
                .withContext(context)
                .build());
        CrashReporter.getInstance().init(context, new CrittercismConfig());
        AppServices.getInstance();
        startComponents(this);
    }

    public static Context getContext() {
        return context;
    }

    public static String getResString(int resId) {
        return context.getString(resId);
    }

    /** The startup tasks in the order they run. */
    static StartupTask[] createStartupTasks() {
        return new StartupTask[] {
            new ConfigStartTask(),
            new AccountStartTask(),
            new DeviceEventStartTask(),
            new ServiceRegistrationTask(),
            new ModuleStartTask(),
            new PhoneSyncStartTask(),
            new CommandPollStartTask(),
            new CloudPushSyncTask(),
            new BillingStartTask(),
            new AgentStartTask(),
            new SafeBrowsingStartTask(),
            new SafeBrowsingLogTask(),
            new AvStartTask(),
            new AppAdvisorStartTask(),
            new FileSystemStartTask(),
            new AutoScanStartTask(),
            new SchedulerStartTask(),
            new AssetExtractionCheckTask(),
        };
    }

    /**
     * The startup tasks that wait for an activated device, in the order they run; the command poll
     * is among them, since before activation the server knows no device to answer.
     */
    static StartupTask[] createActivationTasks() {
        return new StartupTask[] {
            new AccountStartTask(),
            new SchedulerStartTask(),
            new CommandPollStartTask(),
        };
    }

    /**
     * Runs each startup task once, on a thread of its own, then sets the launcher aliases and
     * starts the growth notifications when their flag is on. A later call does nothing, unless
     * the device was activated since: then, after the earlier run, the tasks that wait for an
     * activated device run again, and so do the aliases and the growth notifications.
     */
    public static synchronized void startComponents(final Context ctx) {
        boolean activated = AppServices.getInstance().isReady();
        if (startThread != null && (startedActivated || !activated)) {
            return;
        }
        startedActivated = activated;
        final Thread previous = startThread;
        final StartupTask[] tasks = previous == null ? createStartupTasks() : createActivationTasks();
        final Context appContext = ctx.getApplicationContext();
        startThread = new Thread("StartComponents") {
            @Override
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                for (StartupTask task : tasks) {
                    String name = task.getClass().getSimpleName();
                    try {
                        task.onThreadStart(appContext);
                        Log.i(TAG, "Startup task ran: " + name);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Startup task failed: " + name, e);
                    }
                    startedTasks.add(name);
                }
                try {
                    new ComponentToggler(appContext).refreshIfNeeded();
                    if (FeatureManager.getInstance().isEnabled(FeatureFlag.GROWTH_NOTIFICATIONS)) {
                        GrowthNotificationManager.start();
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "Launcher aliases or growth notifications failed", e);
                }
            }
        };
        startThread.start();
    }

    /** Waits until the startup tasks have run; returns the names of those that ran. */
    public static List<String> awaitStartup(long timeoutMs) throws InterruptedException {
        Thread thread;
        synchronized (LookoutApplication.class) {
            thread = startThread;
        }
        if (thread != null) {
            thread.join(timeoutMs);
        }
        return new ArrayList<String>(startedTasks);
    }

    /** The time the last session completed, or the given default when none has. */
    public static long getLastSessionCompleteTimestamp(Context ctx, long defaultValue) {
        return prefs(ctx).getLong(KEY_LAST_SESSION_COMPLETE, defaultValue);
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app's installed package file, or null when it can't be found. */
    public static File getApkFile() {
        if (context == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        File apk = new File(context.getApplicationInfo().sourceDir);
        return apk.exists() ? apk : null;
    }
}
