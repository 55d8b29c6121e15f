package com.peltara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.security.Policies;
import com.peltara.security.ResponseStatus;
import com.peltara.security.ScanManager;
import com.peltara.security.ThreatInfo;
import com.peltara.startup.AutoScanStartTask;
import com.peltara.ui.v2.RiskLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AutoScanServiceTest {

    private static boolean scanning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Scan")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void autoscanStoresTheInfectedAppAsAThreatAndRaisesTheRisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device with a stub account, not registered yet, has the autoscan on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isStubAccount", true).commit();
        File infected = new File(app.getFilesDir(), "infected.apk");
        byte[] content = Policies.randomFile(infected, 300000, 1);
        Policies.randomFile(new File(app.getFilesDir(), "clean.apk"), 300000, 2);
        Policies.install("com.example.infected", infected, 1);
        Policies.install("com.example.clean", new File(app.getFilesDir(), "clean.apk"), 2);

        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy(Policies.xml(1700000000000L, Policies.slice(content, 200000, 48), 5001));
            new AutoScanStartTask().onThreadStart(app);
            Policies.runAlarm(PolicyDownloaderService.class);
            StandIn.idleUntil(new StandIn.Condition() {
                public boolean holds() {
                    return PolicyDownloaderService.getInstance().getPolicyVersion() == 1700000000000L;
                }
            });
        } finally {
            backend.stop();
        }

        Policies.runAlarm(AutoScanService.class);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return !scanning();
            }
        });

        ThreatInfo threat = SecurityStore.getInstance().getResourceByUri("com.example.infected");
        assertEquals(5001, threat.getEffectiveAssessment().getId());
        assertEquals(ResponseStatus.CONFIRMED, threat.getResponseStatus());
        assertNull(SecurityStore.getInstance().getResourceByUri("com.example.clean"));
        assertEquals(RiskLevel.RED, ScanManager.getInstance().getRiskLevel());
    }
}
