package com.peltara.appadvisor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.gadgetguardian.R;
import com.peltara.scan.engine.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultPrivacyRegistryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAdvisor() {
        ScanBucketCache.clear();
        AppAdvisor.getInstance().start(app);
    }

    /** Installs the app, scans it as a new install and gives the buckets it joined. */
    private List<String> bucketsOf(String name, int flags, String... permissions) throws Exception {
        PackageInfo info = AppAdvisorTest.app(name, flags, permissions);
        shadowOf(app.getPackageManager()).installPackage(info);
        AppAdvisor.getInstance().scanPackage(app, app.getPackageManager().getPackageInfo(name, PackageManager.GET_PERMISSIONS));
        List<String> names = new ArrayList<String>();
        for (AppBucket bucket : PrivacyManager.getInstance().getBucketsFor(new AppInfo(info, app.getPackageManager()))) {
            names.add(bucket.getBucketName() + "=" + bucket.getLabel(name));
        }
        return names;
    }

    private String s(int id) {
        return app.getString(id);
    }

    @Test
    public void systemAppsFillOnlyThePlainAndSystemBucketsUserAppsTheUserTwins() throws Exception {
        assertEquals("[Location=" + s(R.string.privacy_loc_desc_coarse) + ", System=" + s(R.string.privacy_sys_desc)
                + ", Accounts=" + s(R.string.privacy_accounts_desc) + "]",
                bucketsOf("com.example.system", ApplicationInfo.FLAG_SYSTEM, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.INTERNET", "android.permission.AUTHENTICATE_ACCOUNTS").toString());
        assertEquals("[Location=" + s(R.string.privacy_loc_desc_coarse) + ", Location (user)=" + s(R.string.privacy_loc_desc_coarse)
                + ", Accounts=" + s(R.string.privacy_accounts_desc) + ", Accounts (user)=" + s(R.string.privacy_accounts_desc) + "]",
                bucketsOf("com.example.user", 0, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.INTERNET", "android.permission.AUTHENTICATE_ACCOUNTS").toString());
    }

    @Test
    public void bucketsNeedAWayOutAndTheMostSpecificLabelWins() throws Exception {
        assertEquals("[]", bucketsOf("com.example.offline", 0, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_CONTACTS", "android.permission.READ_SMS").toString());
        assertEquals("[Messages=" + s(R.string.privacy_msg_desc_send) + ", Messages (user)=" + s(R.string.privacy_msg_desc_send)
                + ", Contacts=" + s(R.string.privacy_contacts_desc) + ", Contacts (user)=" + s(R.string.privacy_contacts_desc) + "]",
                bucketsOf("com.example.texter", 0, "android.permission.SEND_SMS",
                        "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS").toString());
        assertEquals("[Location=" + s(R.string.privacy_loc_desc_fine) + ", Location (user)=" + s(R.string.privacy_loc_desc_fine)
                + ", IdentityInfo=" + s(R.string.privacy_id_desc) + ", IdentityInfo (user)=" + s(R.string.privacy_id_desc)
                + ", Messages=" + s(R.string.privacy_msg_desc_recv) + ", Messages (user)=" + s(R.string.privacy_msg_desc_recv) + "]",
                bucketsOf("com.example.online", 0, "android.permission.INTERNET", "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_OWNER_DATA",
                        "android.permission.RECEIVE_SMS").toString());
    }
}
