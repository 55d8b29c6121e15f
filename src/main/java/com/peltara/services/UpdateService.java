package com.peltara.services;

import android.content.Context;

import com.peltara.LookoutApplication;

/**
 * The record of the signature policy's updates, which PolicyDownloaderService keeps.
 */
public class UpdateService {

    static final String PREFS = "PolicyDownloader";
    static final String KEY_VERSION = "policy_version";

    /**
     * The time of the last policy update: the version of the policy in use, which is the OTA
     * timestamp of its data. 0 when there is none.
     */
    public long getLastUpdateTime() {
        return LookoutApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getLong(KEY_VERSION, 0);
    }

    /**
     * Checks in with the policy service for an update now; forced, the policy is fetched even
     * when the one in use is current. Returns whether the policy in use is the service's.
     */
    public boolean performCheckin(boolean force) {
        return PolicyDownloaderService.getInstance().download(System.currentTimeMillis(), force);
    }

    void setLastUpdateTime(long version) {
        LookoutApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_VERSION, version).commit();
    }
}
