package com.peltara.appmetadata.retry.token.request;

import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.core.identity.Identity;
import com.peltara.records.RecordWriter;

import java.util.List;

import org.json.JSONObject;

/**
 * Reports apps (their JSON) to the service for a scan; once the service has them, they are noted
 * as reported.
 */
abstract class AppReportRequest extends MetadataRequest {
    final List apps;
    final Identity scan;
    private final RecordWriter writer;

    AppReportRequest(List apps, Identity scan, RecordWriter writer) {
        this.apps = apps;
        this.scan = scan;
        this.writer = writer;
    }

    @Override
    public void onResult(String result) {
        for (Object app : apps) {
            JSONObject json = (JSONObject) app;
            AppEntryKey key = new AppEntryKey(json.optString("package_name"), json.optString("file_sha1"));
            writer.edit().putLong(key.getValue(), System.currentTimeMillis()).commit();
        }
    }
}
