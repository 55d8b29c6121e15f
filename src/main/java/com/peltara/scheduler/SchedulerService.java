package com.peltara.scheduler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.types.ScheduleFrequency;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Started by the AlarmScheduler's alarm: runs each registered task whose interval has passed
 * since its last sync, on a thread of its own, then sets the alarm for the next task due.
 */
public class SchedulerService extends Service {

    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * How long a task that is still due after its run (it failed) waits before it is tried again.
     */
    static final long RETRY_MILLIS = 15 * 60 * 1000L;

    private static final CopyOnWriteArrayList<SchedulerTask> tasks = new CopyOnWriteArrayList<SchedulerTask>();

    /**
     * A task already registered is not added again.
     */
    public static void addTask(SchedulerTask task) {
        tasks.addIfAbsent(task);
    }

    /**
     * The time the task is next due, or Long.MAX_VALUE for a task that is off.
     */
    static long nextRunTime(SchedulerTask task) {
        ScheduleFrequency frequency = task.createTask().getFrequency();
        long interval;
        if (frequency == ScheduleFrequency.BIHOURLY) {
            interval = 2 * HOUR;
        } else if (frequency == ScheduleFrequency.DAILY) {
            interval = 24 * HOUR;
        } else if (frequency == ScheduleFrequency.WEEKLY) {
            interval = 7 * 24 * HOUR;
        } else {
            return Long.MAX_VALUE;
        }
        return task.getLastSyncTime() + interval;
    }

    /**
     * Runs the due tasks and drops those that do not recur; a failing task does not stop the
     * others. Then sets the alarm for the earliest next run, if any task is left.
     */
    static synchronized void runDueTasks() {
        for (SchedulerTask task : tasks) {
            if (nextRunTime(task) <= System.currentTimeMillis()) {
                try {
                    task.runSync();
                } catch (RuntimeException e) {
                    AppLogger.logError("Scheduled task failed: " + task.getClass().getSimpleName(), e);
                }
                if (!task.isRecurring()) {
                    tasks.remove(task);
                }
            }
        }
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (SchedulerTask task : tasks) {
            long time = nextRunTime(task);
            next = Math.min(next, time <= now ? now + RETRY_MILLIS : time);
        }
        if (next != Long.MAX_VALUE) {
            AppServices.getScheduler().scheduleAt(next);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread("SchedulerService") {
            @Override
            public void run() {
                try {
                    runDueTasks();
                } finally {
                    stopSelf(startId);
                }
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
