/*
 * A recurring bihourly job. It syncs the core service and takes the string from getToken. If that
 * string is non-empty, it strips the time, version and thread elements and writes the result to
 * the error log. It then stores the send time under LastSendSecurityAndErrorLogsTime in the
 * "scheduler" preferences, the file ConfigSyncScheduler also uses under another key.
 */
package com.peltara.scheduler;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.LookoutApplication;
import com.peltara.Schedule;

public class SecurityLogScheduler implements SchedulerTask {
    private final CoreService logStore;
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SecurityLogScheduler.class);
    private final SharedPreferences prefs;

    public SecurityLogScheduler() {
        this(AppServices.getCoreService(), LookoutApplication.getContext().getSharedPreferences("scheduler", 0));
    }

    SecurityLogScheduler(CoreService logStore, SharedPreferences prefs) {
        this.logStore = logStore;
        this.prefs = prefs;
    }

    @Override
    public long getLastSyncTime() {
        return prefs.getLong("LastSendSecurityAndErrorLogsTime", 0L);
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public Schedule createTask() {
        return new BiHourlyTask();
    }

    private void recordSendTime() {
        prefs.edit().putLong("LastSendSecurityAndErrorLogsTime", System.currentTimeMillis()).commit();
    }

    /**
     * Removes the time, version and thread elements from the log.
     *
     * @param formattedLogs
     *            The log
     * @return A filtered version of the log
     */
    String sanitizeLog(final String formattedLogs) {
        // Each part of the pattern is reluctant, so elements are removed one at a time:
        // "<time>1</time>a<time>2</time>" becomes "a" and keeps the text between them. Because .
        // does not match a line break, an element split across lines is left in place.
        return formattedLogs.replaceAll("" + "<time>.*?</time>" + "|<vers>.*?</vers>" + "|<thread>.*?</thread>", "");
    }

    private void sendLogs() {
        String formattedLogs = logStore.getToken();
        if (!TextUtils.isEmpty(formattedLogs)) {
            String compressedLogs = sanitizeLog(formattedLogs);
            LOG.error(compressedLogs);
        }
    }

    @Override
    public void runSync() {
        logStore.sync();
        sendLogs();
        // Recorded even when getToken returned nothing to send, but not when sync throws.
        recordSendTime();
    }
}
