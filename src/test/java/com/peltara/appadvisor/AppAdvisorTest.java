package com.peltara.appadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import com.peltara.AppHost;
import com.peltara.AppServices;
import com.peltara.FeatureManager;
import com.peltara.LookoutApplication;
import com.peltara.NativeCodeImpl;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.preload.PremiumPrefs;
import com.peltara.security.InstallReceiverService;
import com.peltara.security.Policies;
import com.peltara.security.ThreatInfo;
import com.peltara.security.warning.AppWarning;
import com.peltara.security.warning.WarningActivity;
import com.peltara.security.warning.WarningQueue;
import com.peltara.services.PolicyDownloaderService;
import com.peltara.ui.v2.PrivacyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAdvisorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static PackageInfo app(String name, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.requestedPermissions = permissions;
        return info;
    }

    private static AppBucket bucket(String name) {
        for (AppBucket bucket : PrivacyManager.getInstance().getBuckets(null)) {
            if (bucket.getBucketName().equals(name)) {
                return bucket;
            }
        }
        return null;
    }

    /** The first service (or activity) of that class started since the last look. */
    private Intent started(boolean service, String className) {
        Intent intent;
        do {
            intent = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            assertNotNull(className + " not started", intent);
        } while (intent.getComponent() == null || !className.equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test(timeout = 60000)
    public void featureOnSortsTheAppsIntoBucketsAndANewAppJoiningOneWarns() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(app("com.example.maps", 0,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.INTERNET"));
        shadowOf(app.getPackageManager()).installPackage(app("com.example.friends", 0,
                "android.permission.READ_CONTACTS", "android.permission.INTERNET"));
        shadowOf(app.getPackageManager()).installPackage(app("com.example.clock", 0));
        List<String> ran = LookoutApplication.awaitStartup(60000);
        assertTrue(ran.toString(), ran.contains("AppAdvisorStartTask"));
        // Static state outlives a test in one JVM: the start may have been an earlier test's app.
        ScanBucketCache.clear();
        AppAdvisor.getInstance().start(app);

        PremiumPrefs.getInstance().setUserActivated();
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"app_advisor/privacy\"/></features>");
        while (bucket("Contacts (user)") == null || bucket("Location (user)") == null) {
            FeatureManager.getInstance().isFeatureEnabled("app_advisor/privacy");
            Thread.sleep(50);
        }
        // The bucket scan holds the advisor's lock till it is done.
        AppAdvisor.getInstance().getLock().lock();
        AppAdvisor.getInstance().getLock().unlock();

        // The app itself asks for location, contacts and more: it is in the buckets too.
        AppBucket location = bucket("Location (user)");
        AppBucket contacts = bucket("Contacts (user)");
        assertTrue(location.hasEntry("com.example.maps") && !location.hasEntry("com.example.friends"));
        assertTrue(contacts.hasEntry("com.example.friends") && !contacts.hasEntry("com.example.maps"));
        assertEquals(2, location.getEntryCount());
        assertEquals(2, contacts.getEntryCount());
        assertEquals(app.getString(com.peltara.gadgetguardian.R.string.privacy_loc_desc_fine), location.getLabel("com.example.maps"));
        for (AppBucket bucket : PrivacyManager.getInstance().getBuckets(app)) {
            assertFalse(bucket.getBucketName(), bucket.hasEntry("com.example.clock"));
        }

        WarningQueue warnings = WarningQueue.getInstance();
        while (warnings.peek() != null) {
            warnings.remove(warnings.peek());
        }
        shadowOf(app.getPackageManager()).installPackage(app("com.example.chat", 0, "android.permission.SEND_SMS"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = started(true, InstallReceiverService.class.getName());
        Robolectric.buildService(InstallReceiverService.class, start).create().startCommand(0, 1);
        while (warnings.peek() == null) {
            Thread.sleep(50);
        }

        AppWarning warning = (AppWarning) warnings.peek();
        assertEquals("com.example.chat", warning.getSourcePackage());
        assertEquals("Messages", warning.getExtra());
        assertEquals("privacy_scan_report", warning.getSource());
        started(false, WarningActivity.class.getName());
        assertEquals(2, bucket("Messages (user)").getEntryCount());
    }

    /** An installed app's own scan, as the install broadcast starts it, run to its end. */
    private void installScan(String packageName) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(InstallReceiverService.class, started(true, InstallReceiverService.class.getName()))
                .create().startCommand(0, 1);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("InstallScan")) {
                thread.join();
            }
        }
    }

    @Test(timeout = 120000)
    public void anInstalledAppHoldingAPolicysPrivacyPatternIsStoredAndListed() throws Exception {
        File tracker = new File(app.getFilesDir(), "tracker.apk");
        File plain = new File(app.getFilesDir(), "plain.apk");
        byte[] content = Policies.randomFile(tracker, 20000, 31);
        Policies.randomFile(plain, 20000, 32);
        final long version = System.currentTimeMillis();
        byte[] table = Policies.table(new byte[][] {Policies.slice(content, 9000, 40)}, new int[] {8101});
        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy("<policy version=\"" + version + "\"><assessment>{\"id\":8101,\"type\":\"privacy\","
                    + "\"severity\":2,\"response_id\":4,\"name\":\"Test.Privacy\",\"classification\":\"adware\"}</assessment>"
                    + "<task type=\"4\"><param>"
                    + Base64.encodeToString(table, Base64.NO_WRAP) + "</param></task></policy>");
            assertTrue(StandIn.onBackground(() -> PolicyDownloaderService.getInstance().download(version, true)));
        } finally {
            backend.stop();
        }
        AppHost.launch();
        AppAdvisor.getInstance().start(app);
        for (ThreatInfo stored : SecurityStore.getInstance().getAllResources()) {
            SecurityStore.getInstance().deleteResourceByUri(stored.getPackageName());
        }
        PremiumPrefs.getInstance().setUserActivated();
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"app_advisor/privacy\"/></features>");

        Policies.install("com.example.plain", plain, 32);
        installScan("com.example.plain");
        Policies.install("com.example.tracker", tracker, 31);
        installScan("com.example.tracker");

        PrivacyListActivity list = Robolectric.buildActivity(PrivacyListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(com.peltara.gadgetguardian.R.id.threats_active_list);
        for (int i = 0; i < 1000 && rows.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("com.example.tracker", ((ThreatInfo) rows.getAdapter().getItem(0)).getPackageName());
    }
}
