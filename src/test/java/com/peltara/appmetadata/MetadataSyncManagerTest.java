package com.peltara.appmetadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.peltara.AppHost;
import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.backend.StandIn;
import com.peltara.net.retry.token.EncryptedTokenStore;
import com.peltara.net.retry.token.TokenService;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.resource.app.file.AppFile;
import com.peltara.security.Policies;
import com.peltara.security.ScanManager;
import com.peltara.utils.AvSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class MetadataSyncManagerTest {
    @Rule
    public final StandIn backend = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRegisteredWithAppReportingOn() throws Exception {
        // The stores' singletons of an earlier test hold that test's files and tokens.
        for (Class<?> owner : new Class<?>[] {AppMetaCache.class, AppMetaStore.class, QuarantineDb.class,
                EncryptedTokenStore.class, MetadataSyncManager.class}) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof QuarantineDb) {
                ((QuarantineDb) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        AppHost.launch();
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
        AvSettings.getInstance().setMtnEnabled(true);
    }

    private File file(String name, long seed) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Policies.randomFile(file, 1000, seed);
        return file;
    }

    private static String sha1(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The file the service holds for the package, or null. */
    private String held(String packageName) {
        for (JSONObject held : backend.server.deviceApps()) {
            if (packageName.equals(held.optString("package_name"))) {
                return held.optString("file_sha1");
            }
        }
        return null;
    }

    /** Whether the app has noted that the service took the package's file. */
    private static boolean noted(String packageName, File file) throws Exception {
        return ((AppMetaCache) AppMetaCache.getInstance()).contains(packageName + "~~" + sha1(file));
    }

    @Test(timeout = 120000)
    public void scansReportNewUpdatedAndRemovedAppsAndARefusedBatchIsSentAgainOnce() throws Exception {
        File a = file("a.apk", 1);
        File b = file("b.apk", 2);
        Policies.install("com.example.a", a, 1);
        Policies.install("com.example.b", b, 2);
        ScanManager.getInstance().scanInstalledPackages(app);
        StandIn.idleUntil(() -> noted("com.example.a", a) && noted("com.example.b", b));
        assertEquals(sha1(a), held("com.example.a"));
        assertEquals(sha1(b), held("com.example.b"));
        StandIn.idleFor(1000); // the first scan's last reports are still on their way

        File newA = file("a2.apk", 3);
        File c = file("c.apk", 4);
        Policies.install("com.example.a", newA, 1);
        Policies.install("com.example.c", c, 4);
        shadowOf(app.getPackageManager()).deletePackage("com.example.b");
        backend.server.shedLoad("spengler", 1);
        int before = backend.server.requests("spengler");
        ScanManager.getInstance().scanInstalledPackages(app);
        StandIn.idleUntil(() -> sha1(newA).equals(held("com.example.a")) && sha1(c).equals(held("com.example.c")));

        assertNull(held("com.example.b"));
        StandIn.idleFor(500);
        assertEquals("refused once, then sent once", before + 2, backend.server.requests("spengler"));
    }

    @Test(timeout = 60000)
    public void resetReportsTheDeviceAgainWithANewTokenWhenTheOldOneIsRefused() throws Exception {
        File a = file("a.apk", 1);
        Policies.install("com.example.a", a, 1);
        EncryptedTokenStore.getInstance().putToken(TokenService.SPENGLER, "expired");

        new MetadataCommandHandler().handleCommand("reset");
        StandIn.idleUntil(() -> noted("com.example.a", a));

        assertEquals(sha1(a), held("com.example.a"));
        assertEquals("refused with 401, then sent with a new token", 2, backend.server.requests("spengler"));
    }

    @Test(timeout = 120000)
    public void aSecondResetDropsTheRefusedBatchAndSendsItsOwnAtOnce() throws Exception {
        File a = file("a.apk", 1);
        Policies.install("com.example.a", a, 1);
        backend.server.shedLoad("spengler", 60);
        new MetadataCommandHandler().handleCommand("reset");
        StandIn.idleUntil(() -> backend.server.requests("spengler") == 1);
        StandIn.idleFor(1000); // refused; its retry waits 10 s

        backend.server.shedLoad("spengler", 0);
        File b = file("b.apk", 2);
        Policies.install("com.example.b", b, 2);
        long reset = System.currentTimeMillis();
        new MetadataCommandHandler().handleCommand("reset");
        StandIn.idleUntil(() -> sha1(b).equals(held("com.example.b")));
        assertTrue("sent without waiting for the refused batch", System.currentTimeMillis() - reset < 5000);
        int sent = backend.server.requests("spengler");
        StandIn.idleFor(10000);

        assertEquals(sha1(a), held("com.example.a"));
        assertEquals("the refused batch is not sent again", sent, backend.server.requests("spengler"));
    }

    @Test(timeout = 60000)
    public void aQuarantinedAppIsStoredReportedAndItsFileUploadedWhenTheServiceAsks() throws Exception {
        File apk = file("bad.apk", 5);
        byte[] content = Files.readAllBytes(apk.toPath());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.bad";
        info.versionCode = 7;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        String fileSha1 = sha1(apk);

        MtnManager.getInstance().quarantine(new AppFile(apk.getPath()), apk, apk.getPath());
        apk.delete();

        QuarantineEntry entry = QuarantineDb.getInstance().find("com.example.bad", fileSha1);
        assertNotNull(entry);
        assertEquals(7, entry.version);
        StandIn.idleUntil(() -> fileSha1.equals(held("com.example.bad")));
        new MetadataCommandHandler().handleCommand("flush");
        StandIn.idleUntil(() -> backend.server.uploaded(fileSha1) != null);
        assertArrayEquals(content, backend.server.uploaded(fileSha1));
    }
}
