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
     * Runs each startup task once, on a thread of its own. A later call while or after they ran
     * does nothing.
     */
    public static synchronized void startComponents(final Context ctx) {
        if (startThread != null) {
            return;
        }
        final Context appContext = ctx.getApplicationContext();
        startThread = new Thread("StartComponents") {
            @Override
            public void run() {
                for (StartupTask task : createStartupTasks()) {
                    String name = task.getClass().getSimpleName();
                    try {
                        task.onThreadStart(appContext);
                        Log.i(TAG, "Startup task ran: " + name);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Startup task failed: " + name, e);
                    }
                    startedTasks.add(name);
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
