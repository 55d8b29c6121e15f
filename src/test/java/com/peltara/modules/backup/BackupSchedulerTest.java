package com.peltara.modules.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;
import android.provider.MediaStore;

import com.peltara.AppServices;
import com.peltara.NativeCodeImpl;
import com.peltara.TestProviders;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.contacts.ContactsCompat;
import com.peltara.contacts.ContactsCompatTest;
import com.peltara.preload.PremiumPrefs;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.scheduler.SchedulerService;
import com.peltara.startup.SchedulerStartTask;
import com.peltara.ui.v2.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BackupSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandIn.start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    private int pictures;

    private void addPicture(String name, String content, long length) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        if (length > 0) {
            try (RandomAccessFile large = new RandomAccessFile(file, "rw")) {
                large.setLength(length);
            }
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", "image/jpeg");
        values.put("date_modified", ++pictures);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The scheduler's alarm starts its service, which runs the backup as it is due. */
    private void runBackup() throws Exception {
        context.getSharedPreferences("scheduler", 0).edit().remove("LastBackupTime").commit();
        final ServiceController<SchedulerService> service =
                Robolectric.buildService(SchedulerService.class).create().startCommand(0, 1);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
    }

    @Test
    public void contactsPicturesAndCallsAreSentOnceAndWithoutWifiOrWithBackupOffTheBackupStops() throws Exception {
        StandIn.onBackground(new Callable<Object>() {
            public Object call() throws Exception {
                return RegistrationClientFactory.getInstance().register();
            }
        });
        PremiumPrefs.getInstance().setUserActivated();
        PremiumPrefs.getInstance().setBackupOnWifi(false);
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled", "<features>"
                + "<feature name=\"data/contacts\"/><feature name=\"data/contacts/ContactV2Api\"/>"
                + "<feature name=\"data/pictures\"/><feature name=\"data/calls\"/></features>");
        TestProviders contacts = TestProviders.contacts();
        ContactsCompatTest.addTwoContacts(contacts);
        TestProviders.media();
        addPicture("one.jpg", "picture one", 0);
        addPicture("two.jpg", "picture two", 0);
        addPicture("copy.jpg", "picture one", 0);
        addPicture("big.jpg", "", 12 * 1024 * 1024 + 1);
        TestProviders.callLog();
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "555-0101");
        call.put(CallLog.Calls.DATE, 1700000000000L);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        new SchedulerStartTask().onThreadStart(context);

        runBackup();

        List<String> sentContacts = backend.received("contact_backup");
        assertEquals(1, sentContacts.size());
        assertTrue(sentContacts.get(0).contains("<FN>Ann Lee</FN>") && sentContacts.get(0).contains("<FN>Bob Day</FN>"));
        assertEquals(Arrays.asList("picture one", "picture two", ""), backend.received("picture_backup"));
        assertEquals(12 * 1024 * 1024 + 1, BackupProgressTracker.getInstance().getTooLargeBytes());
        assertTrue(backend.received("call_backup").get(0).contains("<NUMBER>555-0101</NUMBER>"));
        assertEquals("1 call", BackupProgressTracker.getInstance().getStatusText(context));

        TestProviders.contacts();
        ContactsCompat.restore(resolver, sentContacts.get(0), false);
        String restored = ContactsCompat.infoFor(resolver, "1").toXml() + ContactsCompat.infoFor(resolver, "2").toXml();
        assertTrue(sentContacts.get(0).endsWith("<contacts>" + restored + "</contacts>"));

        runBackup();
        assertEquals(1, backend.requests("contact_backup"));
        assertEquals(3, backend.requests("picture_backup"));
        assertEquals(1, backend.requests("call_backup"));

        PremiumPrefs.getInstance().setBackupOnWifi(true);
        TestProviders.contacts().addContact("Cy Ng");
        runBackup();
        assertEquals(1, backend.requests("contact_backup"));
        assertEquals("Backup paused: waiting for Wi-Fi.", BackupProgressTracker.getInstance().getStatusText(context));

        PremiumPrefs.getInstance().setBackupOnWifi(false);
        Settings.setBackupEnabled(false, context);
        runBackup();
        assertEquals(1, backend.requests("contact_backup"));
        Settings.setBackupEnabled(true, context);
        runBackup();
        assertEquals(2, backend.requests("contact_backup"));
    }
}
