package com.peltara.modules.wipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;

import com.peltara.AppServices;
import com.peltara.TestProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WipeModuleTest {

    @Test
    public void wipeZeroesStorageFilesAndEmptiesContactsAfterReportingIt() throws Exception {
        TestProviders.contacts().addContact("Ann Lee");
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("secret picture".getBytes());
        }

        AppServices.getWipeManager().wipe(new WipeInitiatorDetails(WipeInitiator.SYNCML_INITIATED, "wipe-7"));

        String sent = Arrays.toString(AppServices.getCoreService().readQueue(AppServices.getCoreService().openQueue("commands"), 100).getEntries());
        assertTrue(sent, sent.contains("{\"code\":1226,\"label\":\"wipe-7\""));
        Thread.sleep(WipeModule.WIPE_DELAY_MILLIS + 1000);
        assertArrayEquals(new byte[14], Files.readAllBytes(picture.toPath()));
        try (Cursor contacts = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, contacts.getCount());
        }
    }
}
