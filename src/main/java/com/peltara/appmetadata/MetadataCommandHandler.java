package com.peltara.appmetadata;

import com.peltara.appmetadata.store.AppMetaStore;

/**
 * Command handler to deliver reset and flush commands to the app metadata
 * modules.
 */
public class MetadataCommandHandler {
    /**
     * Resets the app metadata store on a reset command, otherwise flushes the events.
     */
    public void handleCommand(String resetCommand) {
        // Matching ignores case. A null command does not throw because the literal is the
        // receiver, and it falls through to a flush.
        if ("reset".equalsIgnoreCase(resetCommand)) {
            AppMetaStore.getInstance().reset();
        } else {
            // Any other command or the absence of a command should flush state
            // to the reporting server.
            MetadataSyncManager.getInstance().flushEvents();
        }
    }
}
