package com.peltara.utils;

import com.peltara.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the device log through logcat, from the buffers and with the filters added, and hands
 * each line to the listeners on a thread of its own.
 */
public class LogCollector {
    /** Silences the tags no other filter names. */
    public static final LogFilter defaultFilter = new LogFilter("*", LogLevel.Silent);

    /** A line of logcat's brief format: "I/ActivityManager(  123): message". */
    private static final Pattern LINE = Pattern.compile("^[VDIWEFS]/(.*?)\\s*\\(\\s*\\d+\\): (.*)$");

    private static final List<LogListener> listeners = new CopyOnWriteArrayList<LogListener>();
    private static final Set<String> filters = new LinkedHashSet<String>();
    private static final Set<LogCategory> categories = EnumSet.of(LogCategory.Main);
    private static Thread reader;

    public static void addListener(LogListener listener) {
        listeners.add(listener);
    }

    public static synchronized void addFilter(LogFilter filter) {
        filters.add(filter.toString());
    }

    public static synchronized void addFilters(LogFilter... newFilters) {
        for (LogFilter filter : newFilters) {
            addFilter(filter);
        }
    }

    public static synchronized void enableCategory(LogCategory category) {
        categories.add(category);
    }

    /**
     * Starts logcat and the thread that reads it; does nothing while they run.
     */
    public static synchronized void collect() throws IOException {
        if (reader != null) {
            return;
        }
        List<String> command = new ArrayList<String>();
        command.add("logcat");
        command.add("-v");
        command.add("brief");
        for (LogCategory category : categories) {
            command.add("-b");
            command.add(category.toString());
        }
        command.addAll(filters);
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        reader = new Thread("LogCollector") {
            @Override
            public void run() {
                try {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = lines.readLine()) != null) {
                        Matcher matcher = LINE.matcher(line);
                        if (matcher.matches()) {
                            for (LogListener listener : listeners) {
                                listener.onLogLine(matcher.group(1), matcher.group(2));
                            }
                        }
                    }
                } catch (IOException e) {
                    AppLogger.logError("Reading the log failed.", e);
                } finally {
                    process.destroy();
                    synchronized (LogCollector.class) {
                        reader = null;
                    }
                }
            }
        };
        reader.start();
    }
}
