package com.peltara.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.security.warning.WarningQueue;
import com.peltara.services.PolicyDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScanApkActivityTest {

    private static ScanApkActivity open(File apk) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        final ScanApkActivity activity = Robolectric.buildActivity(ScanApkActivity.class, view).setup().get();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        return activity;
    }

    @Test
    public void cleanFileGoesToTheInstallerAndInfectedOneRaisesAWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File infected = new File(app.getCacheDir(), "infected.apk");
        byte[] content = Policies.randomFile(infected, 100000, 4);
        File clean = new File(app.getCacheDir(), "clean.apk");
        Policies.randomFile(clean, 100000, 5);

        final long version = System.currentTimeMillis();
        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy(Policies.xml(version, Policies.slice(content, 50000, 40), 7001));
            StandIn.onBackground(new Callable<Boolean>() {
                public Boolean call() {
                    return PolicyDownloaderService.getInstance().download(version, true);
                }
            });
        } finally {
            backend.stop();
        }

        ScanApkActivity scanned = open(clean);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("clean.apk is safe: no threats found.", ShadowToast.getTextOfLatestToast());
        Intent installer = shadowOf(scanned).getNextStartedActivity();
        assertEquals(Uri.fromFile(clean), installer.getData());
        assertNull(SecurityStore.getInstance().getResourceByUri("file://" + clean.getPath()));

        ScanApkActivity warned = open(infected);
        assertEquals("com.peltara.security.warning.WarningActivity",
                shadowOf(warned).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7001, SecurityStore.getInstance().getResourceByUri("file://" + infected.getPath())
                .getEffectiveAssessment().getId());
        assertTrue(WarningQueue.getInstance().hasPending());
    }
}
