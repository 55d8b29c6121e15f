package com.peltara.app.provider;

/**
 * Provides the application settings that the logging and scanning code reads.
 */
public interface SettingsProvider
{
    /**
     * The directory that holds the debug log file and its zipped copy.
     */
    String getLogDirPath();

    String getLogFilePath();

    String getZippedLogFilePath();

    /**
     * The path of the log file, which the file system monitor leaves out of its own logging.
     */
    String getLogPath();

    boolean isAutoscanEnabled();

    boolean isWeeklyScanEnabled();

    /**
     * Whether scanning is to restart after a pause.
     */
    boolean isEnabled();
}
