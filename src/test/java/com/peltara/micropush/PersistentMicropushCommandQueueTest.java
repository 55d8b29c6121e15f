package com.peltara.micropush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.micropush.internal.LocateMicropushCommand;
import com.peltara.micropush.internal.LockMicropushCommand;
import com.peltara.micropush.internal.ScreamMicropushCommand;
import com.peltara.micropush.internal.UnlockMicropushCommand;
import com.peltara.micropush.internal.WipeMicropushCommand;
import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.location.LocationInitiatorType;
import com.peltara.modules.location.LocationService;
import com.peltara.modules.lock.LockInitiator;
import com.peltara.modules.lock.LockInitiatorDetails;
import com.peltara.modules.lock.LockService;
import com.peltara.modules.lock.UnlockInitiator;
import com.peltara.modules.lock.UnlockInitiatorDetails;
import com.peltara.modules.scream.ScreamInitiator;
import com.peltara.modules.scream.ScreamInitiatorDetails;
import com.peltara.modules.scream.ScreamService;
import com.peltara.modules.wipe.WipeInitiator;
import com.peltara.modules.wipe.WipeInitiatorDetails;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.startup.ServiceRegistrationTask;
import com.peltara.ui.LockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PersistentMicropushCommandQueueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @After
    public void stopBackendAndScream() throws Exception {
        backend.stop();
        AppServices.getScreamManager().cancelScream();
    }

    private Intent runStartedService(Class serviceClass) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return (started[0] = shadowOf(app).getNextStartedService()) != null;
            }
        });
        assertEquals(serviceClass.getName(), started[0].getComponent().getClassName());
        Robolectric.buildService(serviceClass, started[0]).create().startCommand(0, 1);
        return started[0];
    }

    private void awaitStatus(final String service, final int count) throws Exception {
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return backend.received(service).size() == count;
            }
        });
    }

    @Test
    public void eachPushedCommandRunsItsManagerAndSendsItsStatus() throws Exception {
        LookoutApplication.awaitStartup(60000);
        backend = StandIn.start();
        StandIn.onBackground(new Callable<Object>() {
            public Object call() throws Exception {
                return RegistrationClientFactory.getInstance().register();
            }
        });
        new ServiceRegistrationTask().onThreadStart(app);
        shadowOf(app).clearStartedServices();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        PersistentMicropushCommandQueue queue = PersistentMicropushCommandQueue.getInstance();
        queue.add(new LockMicropushCommand(new LockInitiatorDetails(LockInitiator.MICROPUSH_INITIATED, "lost", null, "lock-1")));
        queue.add(new UnlockMicropushCommand(new UnlockInitiatorDetails(UnlockInitiator.MICROPUSH_INITIATED, "unlock-1")));
        queue.add(new ScreamMicropushCommand(new ScreamInitiatorDetails(ScreamInitiator.MICROPUSH_INITIATED, "scream-1")));
        queue.add(new WipeMicropushCommand(new WipeInitiatorDetails(WipeInitiator.MICROPUSH_INITIATED, "wipe-1")));
        queue.add(new LocateMicropushCommand(new LocationInitiatorDetails(LocationInitiatorType.SERVER_INITIATED, "locate-1")));

        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return shadowOf(app).getAllStartedServices().size() == 4;
            }
        });
        runStartedService(LockService.class);
        ActivityController<LockActivity> lockScreen =
                Robolectric.buildActivity(LockActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        runStartedService(LockService.class);
        lockScreen.pause().stop().destroy();
        runStartedService(ScreamService.class);
        LocationInitiatorDetails locate = runStartedService(LocationService.class).getParcelableExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA");
        assertEquals("locate-1", locate.getRequestId());

        awaitStatus("lock", 2);
        assertEquals("[{\"status\":\"locked\",\"request_id\":\"lock-1\"}, {\"status\":\"unlocked\",\"request_id\":\"unlock-1\"}]",
                backend.received("lock").toString().replaceAll(",\"received\":\\d+", ""));
        awaitStatus("scream", 1);
        awaitStatus("wipe", 1);
    }
}
