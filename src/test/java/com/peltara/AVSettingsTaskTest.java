package com.peltara;

import static org.junit.Assert.assertEquals;

import com.peltara.appmetadata.MetadataSyncManager;
import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.backend.StandIn;
import com.peltara.net.retry.token.EncryptedTokenStore;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.utils.AvSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AVSettingsTaskTest {
    @Rule
    public final StandIn backend = new StandIn();

    /** Drops the singletons: those of an earlier test hold its files, tokens and requests. */
    public static void reset(Class<?>... owners) throws Exception {
        for (Class<?> owner : owners) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test(timeout = 120000)
    public void turningAppReportingOnReportsTheDeviceAndOffTellsTheServerOnce() throws Exception {
        reset(AppMetaCache.class, AppMetaStore.class, EncryptedTokenStore.class, MetadataSyncManager.class);
        AppHost.launch();
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());

        AvSettings.getInstance().setMtnEnabled(true);
        StandIn.idleUntil(() -> backend.server.received("spengler").toString().contains("device_apps"));
        AvSettings.getInstance().setMtnEnabled(false);
        StandIn.idleUntil(() -> backend.server.received("spengler").toString().contains("~~REMOVE~~"));

        int sent = backend.server.requests("spengler");
        AvSettings.getInstance().setMtnEnabled(false);
        StandIn.idleFor(500);
        assertEquals("an unchanged setting tells the server nothing", sent, backend.server.requests("spengler"));
    }
}
