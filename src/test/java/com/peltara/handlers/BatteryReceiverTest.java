package com.peltara.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.MissingDeviceSettings;
import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.location.LocationInitiatorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void lowBatterySendsTheSignalFlareWhenItIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LookoutApplication.awaitStartup(60000);
        shadowOf(app).clearStartedServices();
        AppServices.getCoreService().applyMissingDeviceSettings(new MissingDeviceSettings(true, true));

        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));

        LocationInitiatorDetails flare = shadowOf(app).getNextStartedService().getParcelableExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA");
        assertEquals(LocationInitiatorType.SIGNAL_FLARE, flare.getType());
    }
}
