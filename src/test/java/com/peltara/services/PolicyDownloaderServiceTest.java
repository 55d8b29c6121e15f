package com.peltara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import com.peltara.AppServices;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.security.Policies;
import com.peltara.security.ScanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PolicyDownloaderServiceTest {

    @Test
    public void downloadedPolicyIsRecordedAndUsedAndAMalformedOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "target.apk");
        byte[] content = Policies.randomFile(apk, 80000, 3);
        Policies.install("com.example.target", apk, 3);
        final long version = System.currentTimeMillis() + 1000;
        final PolicyDownloadScheduler scheduler = PolicyDownloadScheduler.getInstance();

        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy(Policies.xml(version, Policies.slice(content, 1000, 40), 6002));
            scheduler.scheduleNextCheck();
            Policies.runAlarm(PolicyDownloaderService.class);
            StandIn.idleUntil(new StandIn.Condition() {
                public boolean holds() {
                    return scheduler.isSuccessful();
                }
            });
            assertEquals(version, PolicyDownloaderService.getInstance().getPolicyVersion());
            assertTrue(scheduler.getLastVersionCheck() > 0);
            assertEquals(version, AppServices.getUpdateService().getLastUpdateTime());

            ScanManager.getInstance().scanPackage(app,
                    app.getPackageManager().getPackageInfo("com.example.target", PackageManager.GET_SIGNATURES));
            assertEquals(6002, SecurityStore.getInstance().getResourceByUri("com.example.target")
                    .getEffectiveAssessment().getId());

            backend.setPolicy("<policy version=\"" + (version + 1) + "\"><task type=\"4\"><param>");
            boolean refused = !StandIn.onBackground(new Callable<Boolean>() {
                public Boolean call() {
                    return PolicyDownloaderService.getInstance().download(System.currentTimeMillis(), false);
                }
            });
            assertTrue(refused);
            assertFalse(scheduler.isSuccessful());
            assertEquals(version, PolicyDownloaderService.getInstance().getPolicyVersion());
        } finally {
            backend.stop();
        }
    }
}
