/*
 * Holds build switches read through static getters; AppLogger and FeatureManager branch on them,
 * so these constants decide which logging and feature paths run.
 */
package com.peltara;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Class to hold custom build flags
 */
public class BuildFlags {
    private static final boolean debugEnabled = true;
    @SuppressWarnings({"UnusedDeclaration"})
    public static final boolean isDebugBuild() {
        return debugEnabled;
    }

    /**
     * With this false, AppLogger skips console, file and debug-screen output, and isLoggable
     * passes only ERR messages.
     */
    private static final boolean internalBuild = false;
    @SuppressWarnings({"UnusedDeclaration"})
    public static final boolean isInternalBuild() {
        return internalBuild;
    }

    public static final HashSet splitValues = new HashSet<String>(Arrays.asList("".split(",")));

    private static volatile boolean testingEnabled = Boolean.parseBoolean("TESTING_KEY");

    @SuppressWarnings({"UnusedDeclaration"})
    public static final boolean isTestingMode() {
        return testingEnabled;
    }
}
