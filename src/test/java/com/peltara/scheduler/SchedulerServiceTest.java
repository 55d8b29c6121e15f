package com.peltara.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.Schedule;
import com.peltara.types.DayOfWeek;
import com.peltara.types.HourPreference;
import com.peltara.types.ScheduleFrequency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchedulerServiceTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ShadowAlarmManager.ScheduledAlarm schedulerAlarm(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (SchedulerService.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aDueTaskRunsWhenTheAlarmStartsTheServiceAndTheNextRunIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LookoutApplication);
        AlarmScheduler scheduler = AppServices.getScheduler();
        scheduler.registerTask(new ConfigSyncScheduler());
        scheduler.scheduleNext();

        ShadowAlarmManager.ScheduledAlarm alarm = schedulerAlarm(app);
        assertNotNull(alarm);
        Robolectric.buildService(SchedulerService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);

        long ran = 0;
        for (int i = 0; i < 100 && (ran = app.getSharedPreferences("scheduler", 0).getLong("LastConfigSyncedTime", 0)) == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(ran > 0);
        for (int i = 0; i < 100 && schedulerAlarm(app).triggerAtTime == alarm.triggerAtTime; i++) {
            Thread.sleep(50);
        }
        assertEquals(ran + DAY, schedulerAlarm(app).triggerAtTime);
    }

    @Test
    public void aFailedTaskIsRetriedLaterWithoutStoppingTheOthersAndAOneOffTaskRunsOnce() {
        final List<String> ran = new ArrayList<String>();
        SchedulerService.addTask(new TestTask("failing", true, ran));
        SchedulerService.addTask(new TestTask("once", false, ran));
        long start = System.currentTimeMillis();

        SchedulerService.runDueTasks();

        long retry = schedulerAlarm(RuntimeEnvironment.getApplication()).triggerAtTime;
        assertTrue(retry >= start + SchedulerService.RETRY_MILLIS && retry <= System.currentTimeMillis() + SchedulerService.RETRY_MILLIS);
        SchedulerService.runDueTasks();
        assertEquals("[failing, once, failing]", ran.toString());
    }

    /** A weekly task; the recurring one fails on its first run. */
    private static class TestTask implements SchedulerTask {
        final String name;
        final boolean recurring;
        final List<String> ran;
        long lastSync;

        TestTask(String name, boolean recurring, List<String> ran) {
            this.name = name;
            this.recurring = recurring;
            this.ran = ran;
        }

        public long getLastSyncTime() {
            return lastSync;
        }

        public boolean isRecurring() {
            return recurring;
        }

        public Schedule createTask() {
            return new Schedule(ScheduleFrequency.WEEKLY, DayOfWeek.NOPREF, HourPreference.NOPREF) {
            };
        }

        public void runSync() {
            ran.add(name);
            if (recurring && ran.size() == 1) {
                throw new IllegalStateException("no network");
            }
            lastSync = System.currentTimeMillis();
        }
    }
}
