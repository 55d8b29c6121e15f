/*
 * Configures LogCollector with a browser log listener, filters for ActivityManager and
 * SearchDialog at Info, and the default filter. Debug, browser-event and system logging are added
 * depending on DeviceUtils flags. The browser and system flags are read once when the class loads,
 * so later changes on the device are not seen. The enabled flag is separate and configure never
 * reads it.
 */
package com.peltara.security.safebrowsing;

import android.content.Context;

import com.peltara.utils.DeviceUtils;
import com.peltara.utils.LogCategory;
import com.peltara.utils.LogCollector;
import com.peltara.utils.LogFilter;
import com.peltara.utils.LogLevel;

public class LoggingConfig {

    private static boolean enabled;

    /**
     * The value is captured at class initialization and has no setter.
     */
    private static boolean browserLogging = DeviceUtils.getInstance().isBrowserLoggingEnabled();
    private static boolean systemLogging = DeviceUtils.getInstance().isSystemLoggingEnabled();

    /**
     * Each call creates and registers a new BrowserLogListener and adds the filters again.
     */
    public static void configure(Context context) {
        LogCollector.addListener(new BrowserLogListener(context));

        LogCollector.addFilters(
                new LogFilter("ActivityManager", LogLevel.Info),
                new LogFilter("SearchDialog", LogLevel.Info),
                LogCollector.defaultFilter
        );

        if (DeviceUtils.getInstance().isDebugEnabled()) {
            // This adds a second ActivityManager filter at Debug, alongside the Info one added
            // above.
            LogCollector.addFilter(new LogFilter("ActivityManager", LogLevel.Debug));
        }

        if (isBrowserLogging()) {
            // Browser page-load events need both this filter and the Events category.
            LogCollector.addFilter(new LogFilter("browser_page_loaded", LogLevel.Info));
            LogCollector.enableCategory(LogCategory.Events);
        }

        if (isSystemLogging()) {
            LogCollector.enableCategory(LogCategory.System);
        }
    }

    public static void setEnabled(boolean vEnable) {
        enabled = vEnable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isBrowserLogging() {
        return browserLogging;
    }
    public static boolean isSystemLogging() {
        return systemLogging;
    }
}
