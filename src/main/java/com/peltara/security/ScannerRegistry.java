package com.peltara.security;

import android.content.Context;

import com.peltara.app.Environment;
import com.peltara.services.PolicyDownloaderService;

import java.util.Timer;

import org.apache.tika.mime.MediaType;

/**
 * Starts the scans of the installed packages. Until a signature policy is in place a scan would
 * find nothing, so the start is put off and retried on the timer.
 */
public class ScannerRegistry {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ScannerRegistry.class);

    /**
     * How long a start waits for the policy before it is retried.
     */
    static final long RESCAN_DELAY = 15 * 60 * 1000;

    private static ScannerRegistry instance;

    Timer timer;

    public static synchronized ScannerRegistry getInstance() {
        if (instance == null) {
            instance = new ScannerRegistry();
        }
        return instance;
    }

    /**
     * Whether the content scanners read resources of this type.
     */
    public boolean isSupported(MediaType type) {
        return ScanProfile.getInstance().getMediaTypes().contains(type);
    }

    public void start(Context context) {
        if (PolicyDownloaderService.getInstance().getPolicyVersion() == 0) {
            LOG.info("No signature policy yet; scan put off");
            scheduleRescan(context);
            return;
        }
        ScanManager.getInstance().scanInstalledPackages(context);
    }

    private synchronized void scheduleRescan(Context context) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer("Rescan");
        timer.schedule(new RescanTask(this, Environment.getInstance().getSettingsProvider(), context), RESCAN_DELAY);
    }
}
