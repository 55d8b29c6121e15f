package com.peltara.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peltara.AVSettingsTaskTest;
import com.peltara.AppHost;
import com.peltara.appmetadata.MetadataSyncManager;
import com.peltara.appmetadata.store.AppMetaCache;
import com.peltara.appmetadata.store.AppMetaStore;
import com.peltara.backend.StandIn;
import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.location.LocationInitiatorRegistry;
import com.peltara.modules.location.LocationService;
import com.peltara.net.retry.token.EncryptedTokenStore;
import com.peltara.registration.RegistrationClientFactory;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicropushPreferenceTest {
    @Rule
    public final StandIn backend = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test(timeout = 120000)
    public void theMicropushActionFetchesAndRunsTheServersCommands() throws Exception {
        AVSettingsTaskTest.reset(AppMetaCache.class, AppMetaStore.class, EncryptedTokenStore.class, MetadataSyncManager.class);
        AppHost.launch();
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
        shadowOf(app).clearStartedServices();
        backend.server.pushCommand(new JSONObject().put("command", "locate").put("request_id", "locate-7"));
        backend.server.pushCommand(new JSONObject().put("command", "app_metadata").put("action", "reset"));

        DebugSettingsActivity screen = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        ((MicropushPreference) screen.findPreference("Query micropush commands")).onClick();

        final Intent[] started = new Intent[1];
        StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(LocationService.class.getName(), started[0].getComponent().getClassName());
        LocationInitiatorDetails locate = started[0].getParcelableExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA");
        assertEquals("locate-7", locate.getRequestId());
        StandIn.idleUntil(() -> backend.server.received("spengler").toString().contains("device_apps"));
        AVSettingsTaskTest.reset(LocationInitiatorRegistry.class); // the locate stays active
    }
}
