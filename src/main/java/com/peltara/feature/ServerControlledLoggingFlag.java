/*
 * Server flag that swaps the global error reporter on every result: the crash reporter while the
 * device belongs, a new NullLogger otherwise.
 */
package com.peltara.feature;

import com.peltara.ErrorReporterHolder;
import com.peltara.NullLogger;
import com.peltara.startup.CrashReporter;

final class ServerControlledLoggingFlag extends ServerFlag {

    ServerControlledLoggingFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        ErrorReporterHolder.setReporter(belongs() ? CrashReporter.getInstance() : new NullLogger());
    }
}
