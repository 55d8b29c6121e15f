/*
 * Singleton that picks when the policy downloader runs next and keeps its state in the private
 * "PolicyDownloader" preferences: a success flag and the time of the last version check.
 * scheduleNextCheck() computes the time only from the stored last check, so the schedule moves
 * forward only when setLastVersionCheck() records a newer time.
 */
package com.peltara.services;

import android.content.SharedPreferences;

import com.peltara.LookoutApplication;

import java.util.Random;

public class PolicyDownloadScheduler {
    private static final PolicyDownloadScheduler instance = new PolicyDownloadScheduler();

    public void scheduleNextCheck() {
        PolicyDownloaderService.getInstance().schedule(computeNextCheckTime(), false);
    }

    protected long computeNextCheckTime() {
        // Example: a last check at T gives a time from T+18h up to just under T+30h, since
        // nextInt(43,200,000) stays below 12h in ms; the unset default of 0 lands decades in the
        // past, so the result becomes now plus five minutes.
        long nextCheck =
                getLastVersionCheck() +                   // since the last check
                (18 * 3600 * 1000) +                      // wait at least 18 hours
                (new Random()).nextInt(12 * 3600 * 1000); // but not more than 30
        
        long now = System.currentTimeMillis();
        
        if (nextCheck < now)
            nextCheck = now + 5 * 60 * 1000; // don't run less than five mins from now
        
        return nextCheck;
    }

    
    public boolean isSuccessful() {
        return LookoutApplication.getContext().getSharedPreferences("PolicyDownloader",0).getBoolean("success",false);
    }

    public void setSuccess(boolean success) {
        SharedPreferences.Editor edit = LookoutApplication.getContext().getSharedPreferences("PolicyDownloader",0).edit();
        edit.putBoolean("success", success);
        edit.commit();
    }
    
    public long getLastVersionCheck() {
        return LookoutApplication.getContext().getSharedPreferences("PolicyDownloader",0).getLong("last_version_check", 0);
    }
    
    public void setLastVersionCheck(long time) {
        SharedPreferences.Editor edit = LookoutApplication.getContext().getSharedPreferences("PolicyDownloader",0).edit();
        edit.putLong("last_version_check", time);
        edit.commit();
    }
    
    /**
     * Returns an instance of {@link PolicyDownloadScheduler}.
     * @return {@link PolicyDownloadScheduler} instance.
     */
    public static PolicyDownloadScheduler getInstance() {
        return instance;
    }
}
