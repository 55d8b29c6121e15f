package com.peltara.modules.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.backend.StandIn;
import com.peltara.registration.RegistrationClientFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final StandIn backend = new StandIn();

    @Test
    public void locateReportsTheFixThePlatformGivesToTheServer() throws Exception {
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
        shadowOf(app).clearStartedServices();
        LocationInitiatorDetails locate = new LocationInitiatorDetails(LocationInitiatorType.SERVER_INITIATED, "locate-1");
        // Another test's request of this type may still be waiting for its fix.
        LocationInitiatorRegistry.getInstance().unregister(locate);
        AppServices.getLocateManager().startInitiator(locate);
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.25);
        fix.setLongitude(8.5);
        fix.setAccuracy(12f);
        int before = AppServices.getCoreService().getCount("location");
        long end = System.currentTimeMillis() + 10000;
        while (AppServices.getCoreService().getCount("location") == before && System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
            Thread.sleep(100);
        }
        StandIn.idleUntil(() -> !backend.server.received("location").isEmpty());
        String events = backend.server.received("location").get(0).replace("&quot;", "\"");
        assertTrue(events, events.contains("\"request_id\":\"locate-1\"") && events.contains("\"latitude\":47.25"));
    }

    @Test
    public void aRefusedReportKeepsItsFixForTheNextAndTakesNoOtherJobsEvent() throws Exception {
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
        CoreService core = AppServices.getCoreService();
        core.recordEvent("Device Admin Enabled", 1L, "admin");
        core.recordEvent("location", 2L, "LOC-33");
        backend.server.shedLoad("location", 1);
        StandIn.onBackground(() -> {
            new ReportLocationThread(null).run();
            return null;
        });
        assertTrue(backend.server.received("location").isEmpty());

        StandIn.idleFor(1100);
        core.recordEvent("location", 3L, "LOC-34");
        StandIn.onBackground(() -> {
            new ReportLocationThread(null).run();
            return null;
        });
        String sent = backend.server.received("location").get(0);
        assertTrue(sent, sent.contains("LOC-33") && sent.contains("LOC-34") && !sent.contains("admin"));
        assertTrue(core.getToken().contains("Device Admin Enabled"));
    }
}
