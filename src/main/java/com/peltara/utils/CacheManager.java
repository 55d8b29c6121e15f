package com.peltara.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.ui.LoadDispatchActivity;

import java.io.File;

/**
 * The app's cached state: the core service's configuration held in memory, its queues, and the
 * files in the app's cache folder.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Drops the configuration held in memory, so the next read takes it from storage.
     */
    public void clear() {
        AppServices.getCoreService().clearCache();
    }

    /**
     * Writes the core service's queues to storage.
     */
    public void flush() {
        try {
            AppServices.getCoreService().flush();
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't flush the core service", e);
        }
    }

    /**
     * Refreshes on a thread of its own.
     */
    public void refresh() {
        new Thread(new ContextRunnable(this, LookoutApplication.getContext()), "CacheRefresh").start();
    }

    void refresh(Context context) {
        clear();
        AppServices.getCoreService().sync();
    }

    /**
     * Drops the configuration held in memory now, and empties the cache folder on a thread of its
     * own.
     */
    public void clearAll(Context context) {
        clear();
        new Thread(new CacheCleanupRunnable(this, context), "CacheCleanUp").start();
    }

    void cleanUp(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File dir, boolean self) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file, true);
            }
        }
        if (self && !dir.delete()) {
            AppLogger.logWarn("Couldn't delete " + dir);
        }
    }

    /**
     * Opens the app's start screen, which asks the user to activate.
     */
    public void showPrompt(Context context) {
        context.startActivity(new Intent(context, LoadDispatchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Lets the sideload notification service run.
     */
    public void enable(Context context) {
        setSideloadNotificationState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    /**
     * Keeps the sideload notification service from running, so an alarm left behind starts
     * nothing.
     */
    public void disable(Context context) {
        setSideloadNotificationState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setSideloadNotificationState(Context context, int state) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context,
                "com.peltara.services.SideloadNotificationService"), state, PackageManager.DONT_KILL_APP);
    }
}
