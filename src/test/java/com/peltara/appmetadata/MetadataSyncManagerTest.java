package com.peltara.appmetadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.resource.app.file.AppFile;
import com.peltara.utils.HexEncoder;
import com.peltara.utils.Sha1Digest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MetadataSyncManagerTest {
    /** One for the class, as the app keeps its service tokens between tests. */
    private static BackendStandIn backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void register() throws Exception {
        if (backend == null) {
            backend = StandIn.start();
        }
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
    }

    private File write(String name, String content) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private PackageInfo info(String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        return info;
    }

    /** Installs a package whose file holds the content, and returns the file's SHA-1. */
    private String install(String packageName, String content) throws Exception {
        File apk = write(packageName + content + ".apk", content);
        shadowOf(context.getPackageManager()).installPackage(info(packageName, apk));
        return HexEncoder.toHexString(Sha1Digest.digestString(content));
    }

    private int count(String service, String... parts) {
        int count = 0;
        for (String body : backend.received(service)) {
            boolean all = true;
            for (String part : parts) {
                all &= body.contains(part);
            }
            count += all ? 1 : 0;
        }
        return count;
    }

    private void await(final int expected, final String service, final String... parts) throws Exception {
        StandIn.idleUntil(() -> count(service, parts) >= expected);
        assertEquals(expected, count(service, parts));
    }

    /** Waits until the app has noted that the service took the app file. */
    private void awaitReported(String packageName, String fileSha1) throws Exception {
        StandIn.idleUntil(() -> ((AppMetaCache) AppMetaCache.getInstance()).contains(packageName + "~~" + fileSha1));
    }

    @Test
    public void appsAreReportedInBatchesResetReportsAllAndQuarantinedFilesAreServed() throws Exception {
        String first = install("com.example.first", "first");
        new MetadataCommandHandler().handleCommand("reset");
        await(1, "spengler", "\"device\":{", "\"package_name\":\"com.example.first\"", first);
        awaitReported("com.example.first", first);

        String second = install("com.example.second", "second");
        AppMetaStore.getInstance().synchronizeApps();
        await(1, "spengler", "{\"device_app\":{\"package_name\":\"com.example.second\",\"file_sha1\":\"" + second
                + "\",\"version_code\":3,\"size\":6},\"type\":\"install\"}");
        awaitReported("com.example.second", second);

        shadowOf(context.getPackageManager()).deletePackage("com.example.second");
        AppMetaStore.getInstance().synchronizeApps();
        await(1, "spengler", "{\"device_app\":{\"file_sha1\":\"" + second + "\"},\"type\":\"remove\"}");

        new MetadataCommandHandler().handleCommand("RESET");
        await(2, "spengler", "\"device\":{", "\"package_name\":\"com.example.first\"", first);

        File apk = write("bad.apk", "quarantined file");
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info("com.example.bad", apk));
        MtnManager.getInstance().quarantine(new AppFile(apk.getPath()), apk, apk.getPath());
        apk.delete();
        String bad = HexEncoder.toHexString(Sha1Digest.digestString("quarantined file"));
        assertNotNull(QuarantineDb.getInstance().find("com.example.bad", bad));
        await(1, "spengler", "\"quarantined\":true", bad);

        backend.answerNext("spengler", "{\"chunk_requests\":[{\"package_name\":\"com.example.bad\",\"file_sha1\":\"" + bad
                + "\",\"version_code\":3,\"chunk_size\":4,\"offset\":12,\"server\":\"https://api.service.example/api/v1/services/bismarck/chunks\"}]}");
        new MetadataCommandHandler().handleCommand("flush");
        StandIn.idleUntil(() -> backend.received("bismarck").contains("file"));
    }

    @Test
    public void aBatchRefusedWith503IsRetriedLaterAndSentOnceAndANewFileIsAnUpdate() throws Exception {
        String old = install("com.example.kept", "kept");
        AppMetaStore.getInstance().synchronizeApps();
        awaitReported("com.example.kept", old);

        String kept = install("com.example.kept", "kept, updated");
        String added = install("com.example.added", "added");
        backend.shedLoad("spengler", 2);
        int before = backend.requests("spengler");
        AppMetaStore.getInstance().synchronizeApps();
        await(1, "spengler", "\"file_sha1\":\"" + kept + "\",\"version_code\":3,\"size\":13},\"type\":\"update\"",
                "\"file_sha1\":\"" + added + "\",\"version_code\":3,\"size\":5},\"type\":\"install\"");
        assertTrue(backend.requests("spengler") >= before + 2);

        awaitReported("com.example.added", added);
        AppMetaStore.getInstance().synchronizeApps();
        install("com.example.last", "last");
        AppMetaStore.getInstance().synchronizeApps();
        await(1, "spengler", "com.example.last");
        assertEquals(1, count("spengler", added));
    }
}
