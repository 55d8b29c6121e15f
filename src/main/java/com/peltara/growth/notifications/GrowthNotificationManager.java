package com.peltara.growth.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;
import com.peltara.branding.AppNames;
import com.peltara.branding.NotificationIcons;
import com.peltara.gadgetguardian.R;
import com.peltara.utils.ValueHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows the growth notifications. The growth work writes its progress (0 to 100) to the state
 * file and, when done, its message to the result file. Each step tells the user the progress, and
 * the last one the message. Until the work is done the steps repeat at an interval.
 */
public final class GrowthNotificationManager {

    private static final String PROGRESS_KEY = "GrowthNotificationProgress";
    private static final long CHECK_INTERVAL = 15 * 60 * 1000;
    private static final int ID = 0x6c0;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private GrowthNotificationManager() {
    }

    /**
     * Starts the steps, unless the progress shown already reached 100: the first runs once the
     * growth work has written its files.
     */
    public static void start() {
        if (getShownProgress() < 100) {
            new GrowthTaskHandler().run();
        }
    }

    static File getStateFile() {
        return new File(LookoutApplication.getContext().getFilesDir(), "growth/state/progress");
    }

    static File getResultFile() {
        return new File(LookoutApplication.getContext().getFilesDir(), "growth/result/message");
    }

    /**
     * The progress the state file holds; 0 while there is none.
     */
    static int getProgress() {
        String line = readLine(getStateFile());
        try {
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isReady() {
        return getResultFile().exists() || (getStateFile().exists() && getProgress() < 100);
    }

    static void runNextStep() {
        new GrowthLoadTask().execute();
    }

    /**
     * Title, text and progress of the notification for this progress.
     */
    static ValueHolder createResult(Integer progress) {
        Context context = LookoutApplication.getContext();
        String message = progress >= 100 ? readLine(getResultFile()) : null;
        ValueHolder result = new ValueHolder();
        result.setFirst(new AppNames(context).getStrategyAppName());
        result.setSecond(message != null ? message : context.getString(R.string.growth_progress, progress));
        result.setThird(String.valueOf(progress));
        return result;
    }

    static Context getResultTarget() {
        return LookoutApplication.getContext();
    }

    static void publishResult(Context target, ValueHolder result) {
        NotificationManager manager = (NotificationManager) target.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("growth", result.getFirst(),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(target, "growth");
        } else {
            builder = new Notification.Builder(target);
        }
        int progress = Integer.parseInt(result.getThird());
        builder.setSmallIcon(new NotificationIcons().getStatusIcon())
                .setContentTitle(result.getFirst())
                .setContentText(result.getSecond())
                .setProgress(100, Math.min(progress, 100), false);
        manager.notify(ID, builder.build());
    }

    static void saveProgress(Integer progress) {
        PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).edit()
                .putInt(PROGRESS_KEY, progress).commit();
    }

    /**
     * Checks again after the interval until the progress shown reached 100.
     */
    static void onLoadFinished() {
        if (getShownProgress() < 100) {
            handler.postDelayed(new GrowthCheckRunnable(), CHECK_INTERVAL);
        }
    }

    private static int getShownProgress() {
        return PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext())
                .getInt(PROGRESS_KEY, 0);
    }

    /**
     * Called under the file monitor's lock before it stops watching, so the check runs later on
     * the main thread.
     */
    static void onFilesChanged() {
        handler.post(new GrowthCheckRunnable());
    }

    private static String readLine(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                return reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
