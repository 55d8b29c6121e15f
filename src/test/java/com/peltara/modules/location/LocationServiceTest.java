package com.peltara.modules.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.peltara.AppServices;
import com.peltara.MissingDeviceSettings;
import com.peltara.startup.ModuleStartTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LocationInitiatorDetails runStartedLocationService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        return intent.getParcelableExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA");
    }

    @Test
    public void locateReportsTheFixOfThePlatformAndTheFlareGoesOnLowBattery() throws Exception {
        AppServices.getLocateManager().startInitiator(new LocationInitiatorDetails(LocationInitiatorType.SERVER_INITIATED, "locate-1"));
        runStartedLocationService();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.25);
        fix.setLongitude(8.5);
        fix.setAccuracy(12f);
        long end = System.currentTimeMillis() + 10000;
        while (AppServices.getCoreService().getCount("location") == 0 && System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
            Thread.sleep(100);
        }
        String events = AppServices.getCoreService().getToken().replace("&quot;", "\"");
        assertTrue(events, events.contains("\"request_id\":\"locate-1\"") && events.contains("\"latitude\":47.25"));

        AppServices.getCoreService().applyMissingDeviceSettings(new MissingDeviceSettings(true, true));
        new ModuleStartTask().onThreadStart(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
        ShadowLooper.idleMainLooper();
        assertEquals(LocationInitiatorType.SIGNAL_FLARE, runStartedLocationService().getType());
    }
}
