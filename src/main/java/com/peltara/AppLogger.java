package com.peltara;

import android.preference.PreferenceManager;
import android.util.Log;

import com.peltara.app.Environment;
import com.peltara.app.provider.SettingsProvider;
import com.peltara.ui.DebugLogActivity;
import com.peltara.util.text.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Facility to control application logging and debug log to file writing
 */
@SuppressWarnings({"WeakerAccess"})
public class AppLogger {

    // Static-only utility; it is not instantiated.
    private AppLogger() {
    }

    private static boolean isConsoleLoggingEnabled() {
        return BuildFlags.isInternalBuild();
    }

    /// <summary>
    /// Determines if a particular log level message should be logged
    /// </summary>
    /// <param name="level">The Log Level in question</param>
    /// <returns>Whether the message with the specified log level
    /// should be logged</returns>
    public static boolean isLoggable(LogLevel level) {
        // Errors are always loggable; other levels only when console logging is on, which with
        // internalBuild false in BuildFlags never holds.
        return isConsoleLoggingEnabled() || level == LogLevel.ERR;
    }

    /// <summary>
    /// Write an message to the log
    /// </summary>
    /// <param name="level">The Log Level for the message</param>
    /// <param name="message">The string to be logged</param>
    /// <param name="t">An exception whose stack trace is to be logged</param>
    public static void log(LogLevel level, String message, Throwable t) {
        // A null file and a zero line make writeLog find the caller from the stack when it writes
        // to the debug view or the file.
        writeLog(level, null, 0, message, t);

    }

    /// <summary>
    /// Write an message to the log
    /// </summary>
    /// <param name="level">The Log Level for the message</param>
    /// <param name="file">The <c>__FILE__</c> provided by the request</param>
    /// <param name="line">The <c>__LINE__</c> provided by the request</param>
    /// <param name="message">The string to be logged</param>
    public static void log(LogLevel level, String file, int line, String message) {
        writeLog(level, file, line, message, null);

    }

    /// <summary>
    /// Write a message to the log file
    /// </summary>
    /// <param name="prefix">The prefix to use for the log</param>
    /// <param name="message">The message to write</param>
    public static void logPrefixed(String prefix, String message) {
        if (BuildFlags.isInternalBuild() && isFileLoggingEnabled()) {
            // The caller tag comes between the prefix and the message, as in writeLog's file
            // output.
            appendToLogFile(prefix + " " + callerTag(UNDEFINED_INDEX) + message);
        }

    }

    /// <summary>
    /// Write an message to a log.
    /// This method will automatically prefix the message with a
    /// reference to the source file and line number that called the method
    /// </summary>
    /// <param name="level">The Log Level for the message</param>
    /// <param name="message">The string to be logged</param>
    public static void log(LogLevel level, String message) {
        log(level, null, 0, message);

    }


    // Thread of the last file write; a header line is written whenever the writing thread changes.
    // Only touched under appendToLogFile's class lock.
    private static Thread lastLogThread;

    private static void writeLog(LogLevel level, String file, int line, String message, Throwable t) {
        // Every exception is swallowed so logging never throws into the caller; stack traces are
        // printed only in internal builds.
        try {
            // In debug builds every error goes to the installed ErrorReporter before any
            // filtering, even when nothing is printed.
            if (BuildFlags.isDebugBuild() && level == LogLevel.ERR) {
                ErrorReporterHolder.getReporter().reportError(message, t);
            }
            if (t != null) {
                message += ": " + Log.getStackTraceString(t);
            }
            // Forced console mode writes the bare message without a caller tag and skips the debug
            // view and file outputs.
            if (BuildFlags.isInternalBuild() && consoleForced) {
                Log.println(level.logPriority, TAG, message);
            } else {
                if (isConsoleLoggingEnabled()) {
                    Log.println(level.logPriority, TAG, callerTag(UNDEFINED_INDEX) + message);
                }
                if (BuildFlags.isInternalBuild()) {

                    if (DebugLogActivity.isDebugEnabled() || isFileLoggingEnabled()) {
                        if (file == null) {
                            // Determine the caller file and line
                            StackTraceElement caller = getCallerElement(UNDEFINED_INDEX);
                            file = caller.getFileName();
                            line = caller.getLineNumber();
                            if (file == null) {
                                file = "**";
                            }
                        }
                        if (DebugLogActivity.isDebugEnabled()) {
                            DebugLogActivity.log(level, file, line, message);
                        }
                        if (isFileLoggingEnabled()) {
                            appendToLogFile(callerTag(UNDEFINED_INDEX) + message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (BuildFlags.isInternalBuild()) {
                e.printStackTrace();
            }
        }
    }

    private static String callerTag(int callDepth) {
        // Builds "[SimpleClass.method:line] " padded with spaces to 51 characters. Example:
        // "[Foo.bar:12] " is 13 characters, so 38 spaces are added. Longer tags are not cut, and
        // any failure yields a single space.
        String callerTag;
        try {
            StackTraceElement caller = getCallerElement(callDepth);
            String name = caller.getClassName();
            int iLastDot = name.lastIndexOf('.');
            if (iLastDot != -1) {
                name = name.substring(iLastDot + 1);
            }
            callerTag = "[" + name + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
            if (callerTag.length() < CALLER_TAG_GUIDE_LENGTH) {
                callerTag += linePadding.substring(0, CALLER_TAG_GUIDE_LENGTH - callerTag.length());
            }
        } catch (Exception e) {
            callerTag = " ";
        }
        return callerTag;
    }


    /// <summary>
    /// Append the message to the current debug log file,
    /// prefixed with the current date and time
    /// </summary>
    /// <param name="message">The string that should be appended
    /// to the file</param>
    private static synchronized void appendToLogFile(String message) {
        // Synchronized so concurrent writers do not interleave lines and lastLogThread stays
        // consistent. The file is reopened in append mode for each message, and every error is
        // ignored.
        try {
            // write text to file
            SettingsProvider settings = Environment.getInstance().getSettingsProvider();
            String logDirPath = settings.getLogDirPath();
            File logDirFile = new File(logDirPath);
            if (!logDirFile.exists()) { // Create if not there.
                logDirFile.mkdirs();
            }
            File currentLogFile = new File(settings.getLogFilePath());
            PrintWriter logWriter = new PrintWriter(new FileOutputStream(currentLogFile, true));
            Thread logThread = Thread.currentThread();
            if (logThread != lastLogThread) {
                lastLogThread = logThread;
                logWriter.println(" --- Showing thread " + lastLogThread + " ---");
            }
            // The stamp carries month, day and time but no year, formatted in the US locale.
            String datePart = new SimpleDateFormat("MM/dd HH:mm:ss ", Locale.US).format(new Date());
            logWriter.print(datePart);
            logWriter.println(message);
            logWriter.close();
        } catch (Throwable ignored) {
        }

    }

    /// <summary>
    /// Get the current log file for upload.
    /// </summary>
    /// <param name="zip">Whether to create a zipped version</param>
    /// <returns>The full path of the log file to send</returns>
    public static String getLogFileForUpload(boolean zip) {
        String zippedFile = null;
        SettingsProvider settingsProvider = Environment.getInstance().getSettingsProvider();
        String logFile = settingsProvider.getLogFilePath();
        // Returns null when no log file exists.
        if (!new File(logFile).exists()) {
            return null; // Not there to return.
        }
        // The entry inside the zip is always named log.txt; on any zip failure the plain log path
        // is returned instead.
        if (zip) {
            byte data[] = new byte[8192];
            try {
                zippedFile = settingsProvider.getZippedLogFilePath();
                try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zippedFile));
                     FileInputStream fis = new FileInputStream(logFile)) {
                zos.putNextEntry(new ZipEntry("log.txt"));
                int len;
                while ((len = fis.read(data)) > 0) {
                    zos.write(data, 0, len);
                }
                zos.closeEntry();
                }
            } catch (Exception e) {
                zippedFile = logFile; // Take on original if there's a problem.
            }
        } else {
            zippedFile = logFile;
        }
        return zippedFile;
    }

    /// <summary>
    /// Deletes the log file and the log directory
    /// </summary>
    public static void deleteLogFiles() {
        SettingsProvider settingsProvider = Environment.getInstance().getSettingsProvider();
        try {
            // Deleting a directory works only when it is empty, so the file goes first; failures
            // are ignored.
            new File(settingsProvider.getLogFilePath()).delete();
            new File(settingsProvider.getLogDirPath()).delete();
        } catch (Exception ignored) {
        }
    }

    /// <summary>
    /// Figure out the size of the log files.
    /// </summary>
    /// <returns>A string for us to give to them</returns>
    public static String getLogFileSizeText() {
        // Any exception leaves the text empty.
        String sizeText = "";
        try {
            File currentLogFile = new File(Environment.getInstance().getSettingsProvider().getLogFilePath());
            sizeText = formatSize(currentLogFile.length());
        } catch (Exception ignored) {
        }
        return sizeText;
    }


    public static void logVerbose(String message) {
        log(LogLevel.VERB, message);
    }

    public static void logVerbose(String message, Throwable t) {
        log(LogLevel.VERB, message, t);
    }

    public static void logInfo(String message) {
        log(LogLevel.INFO, message);
    }

    public static void logInfo(String message, Throwable t) {
        log(LogLevel.INFO, message, t);
    }

    public static void logWarn(String message) {
        log(LogLevel.WARN, message);
    }

    public static void logWarn(String message, Throwable t) {
        log(LogLevel.WARN, message, t);
    }

    public static void logError(String message) {
        log(LogLevel.ERR, message);
    }

    public static void logError(String message, Throwable t) {
        log(LogLevel.ERR, message, t);
    }


    /// <summary>
    /// Indicates that we're supposed to be logging raw logs to the file on disk
    /// </summary>
    /// <returns>Whether raw logs should be written</returns>
    private static volatile Boolean fileLoggingCache = null;

    // Always false outside internal builds. The preference is read once and cached;
    // setFileLoggingEnabled updates the cache and the preference together.
    public static boolean isFileLoggingEnabled() {
        if (BuildFlags.isInternalBuild()) {
            if (fileLoggingCache == null) {
                fileLoggingCache = PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).getBoolean(FILE_LOGGING_KEY, false);
            }
            return fileLoggingCache;
        } else {
            return false;
        }
    }

    public static void setFileLoggingEnabled(boolean fileLoggingEnabled) {
        if (BuildFlags.isInternalBuild()) {
            fileLoggingCache = fileLoggingEnabled;
            // commit writes the preference synchronously before returning.
            PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext())
                    .edit().putBoolean(FILE_LOGGING_KEY, fileLoggingEnabled).commit();
        }
    }

    private static volatile boolean consoleForced = false;

    /**
     * Used internally to force logging to logcat
     */
    public static boolean isConsoleForced() {
        return BuildFlags.isInternalBuild() ? consoleForced : false;
    }

    /**
     * Enables/disables forced console logging
     */
    public static void setConsoleForced(boolean doForce) {
        if (BuildFlags.isInternalBuild()) consoleForced = doForce;
    }

    private static final int UNDEFINED_INDEX = -1;
    private static final String TAG = "Lookout";
    private static final String FILE_LOGGING_KEY = "file_logging";
    private static final int CALLER_TAG_GUIDE_LENGTH = 51;
    private static final String linePadding = StringHelper.repeat(' ', CALLER_TAG_GUIDE_LENGTH);

    // A depth inside the trace indexes it directly. Otherwise the result is the first frame after
    // the AppLogger frames whose class name does not contain FlxLoggerAdapter, with trace[0] as
    // the fallback.
    public static StackTraceElement getCallerElement(int callDepth) {
        StackTraceElement elementResult;
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (callDepth >= 0 && callDepth < trace.length) {
            // Use the one deterministically if they say to
            elementResult = trace[callDepth];
        } else {
            final String appLoggerClassName = AppLogger.class.getName();
            boolean appLoggerFound = false;
            int traceLength = trace.length;
            for (int i = 0; i < traceLength; i++) {
                StackTraceElement st = trace[i];
                if (appLoggerClassName.equals(st.getClassName())) {
                    appLoggerFound = true;
                } else if (appLoggerFound && !st.getClassName().contains("FlxLoggerAdapter")) {
                    elementResult = st;
                    return elementResult;
                }
            }
            // Fall back to the first element
            elementResult = trace[0];
        }
        return elementResult;
    }


    /// <summary>
    /// Utility method to format a byte count into MB/GB
    /// </summary>
    /// <param name="bytes">The number of bytes to be formatted</param>
    /// <returns>Formatted byte count</returns>
    public static final String formatSize(long bytes) {
        // Switches to GB at 1000 MB, not 1024. Example: 5242880 bytes gives "5.00 MB", and
        // 1048576000 bytes (1000 MB) gives "0.98 GB".
        final float megabytes = bytes / 1048576F; // 2^20 = 1048576
        if (megabytes < 1000F) {
            return String.format(Locale.US, "%.2f MB", megabytes);
        }
        return String.format(Locale.US, "%.2f GB", megabytes / 1024F);
    }


}
