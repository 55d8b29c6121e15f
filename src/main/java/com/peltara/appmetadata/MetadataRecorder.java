package com.peltara.appmetadata;

import com.peltara.ConfigException;
import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.core.identity.Identity;
import com.peltara.records.RecordWriter;

import org.json.JSONObject;

/**
 * An interface for interacting with the App Metadata.
 */
public interface MetadataRecorder {
    /**
     * An interface for recording the occurrence of an event.
     */
    public abstract void recordEvent(AppEntryKey key, Identity identity, RecordWriter writer)
        throws ConfigException;

    /**
     * An interface for recording the occurrence of an event.
     */
    public abstract void recordEventWithPayload(
        AppEntryKey key, JSONObject payload, Identity identity, RecordWriter writer)
        throws ConfigException;

    /**
     * An interface for recording the occurrence of an event.
     */
    public abstract void recordBatch(AppEntryKey key, JSONObject payload, Identity identity, RecordWriter writer)
        throws ConfigException;
}
