package com.peltara.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.peltara.AppServices;
import com.peltara.DeviceLocator;
import com.peltara.LookoutApplication;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.security.ScanManager;
import com.peltara.security.detection.assessment.AssessmentRepository;
import com.peltara.security.policy.xml.PolicyHandler;
import com.peltara.utils.StreamCloser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the signature policy up to date: fetches it from the policy service, and when it reads as
 * a policy, stores it and hands it to the scanner. A policy that does not read is refused and the
 * one in use stays. The alarm of schedule starts this service, which downloads once.
 */
public class PolicyDownloaderService extends Service {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PolicyDownloaderService.class);

    static final String POLICY_FILE = "policy.xml";
    static final String EXTRA_FORCE = "force";

    private static PolicyDownloaderService instance;

    private volatile PolicyHandler policy;
    private final Object downloadLock = new Object();

    public static synchronized PolicyDownloaderService getInstance() {
        if (instance == null) {
            instance = new PolicyDownloaderService();
            instance.loadStoredPolicy();
        }
        return instance;
    }

    /**
     * The policy in use, or null before the first download.
     */
    public PolicyHandler getPolicy() {
        return policy;
    }

    /**
     * The version of the policy in use; 0 when there is none.
     */
    public long getPolicyVersion() {
        PolicyHandler current = policy;
        return current == null ? 0 : current.getVersion();
    }

    /**
     * Sets the alarm that starts a download at the given time.
     */
    public void schedule(long atMillis, boolean force) {
        Context ctx = LookoutApplication.getContext();
        Intent intent = new Intent(ctx, PolicyDownloaderService.class).putExtra(EXTRA_FORCE, force);
        PendingIntent pending = PendingIntent.getService(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, atMillis, pending);
    }

    /**
     * Fetches the policy. Unless forced, the version in use is sent, and the service answers 304
     * when it is current. The check is recorded, and the next one scheduled, whatever the outcome.
     *
     * @return whether the policy in use is now the service's
     */
    public boolean download(long now, boolean force) {
        synchronized (downloadLock) {
            return downloadPolicy(now, force);
        }
    }

    private boolean downloadPolicy(long now, boolean force) {
        PolicyDownloadScheduler scheduler = PolicyDownloadScheduler.getInstance();
        scheduler.setLastVersionCheck(now);
        boolean success = false;
        try {
            Map params = new HashMap();
            if (!force && policy != null) {
                params.put("version", String.valueOf(policy.getVersion()));
            }
            LookoutRestResponse response = DeviceLocator.getInstance().dispatch(
                    new LookoutRestRequestBuilder("/policy", HttpMethod.GET, new ContentType("application/xml", false))
                            .setServiceName("policy")
                            .setParams(params)
                            .build());
            if (response.getStatusCode() == 304) {
                success = true;
            } else if (response.getStatusCode() == 200) {
                PolicyHandler downloaded = PolicyHandler.parse(new ByteArrayInputStream(response.getBody()));
                store(response.getBody());
                apply(downloaded);
                AppServices.getUpdateService().setLastUpdateTime(downloaded.getVersion());
                ScanManager.getInstance().setTask(downloaded.getTask());
                LOG.info("Policy " + downloaded.getVersion() + " in use");
                success = true;
            } else {
                LOG.warn("Policy download answered " + response.getStatusCode());
            }
        } catch (Exception e) {
            LOG.error("Policy download failed; the policy in use stays", e);
        }
        scheduler.setSuccess(success);
        scheduler.scheduleNextCheck();
        return success;
    }

    private void apply(PolicyHandler downloaded) {
        policy = downloaded;
        AssessmentRepository.getInstance().setAssessments(downloaded.getAssessments());
    }

    private static File policyFile() {
        return new File(LookoutApplication.getContext().getFilesDir(), POLICY_FILE);
    }

    private static void store(byte[] xml) throws java.io.IOException {
        File file = policyFile();
        File temp = new File(file.getPath() + ".new");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            out.write(xml);
        } finally {
            StreamCloser.closeQuietly(out);
        }
        if (!temp.renameTo(file)) {
            throw new java.io.IOException("Could not store " + file);
        }
    }

    private void loadStoredPolicy() {
        File file = policyFile();
        if (!file.exists()) {
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            apply(PolicyHandler.parse(in));
        } catch (Exception e) {
            LOG.error("Stored policy does not read", e);
        } finally {
            StreamCloser.closeQuietly(in);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final boolean force = intent != null && intent.getBooleanExtra(EXTRA_FORCE, false);
        new Thread("PolicyDownload") {
            @Override
            public void run() {
                getInstance().download(System.currentTimeMillis(), force);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
