package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.TextView;

import com.peltara.backend.StandIn;
import com.peltara.gadgetguardian.R;
import com.peltara.modules.lock.LockService;
import com.peltara.modules.scream.ScreamService;
import com.peltara.preload.PremiumPrefs;
import com.peltara.push.PushRegistration;
import com.peltara.push.PushRegistry;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.security.safebrowsing.lookup.TokenProvider;
import com.peltara.startup.ServiceRegistrationTask;
import com.peltara.ui.LockActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CorePollTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final StandIn backend = new StandIn();

    @After
    public void stopScream() {
        AppServices.getScreamManager().cancelScream();
    }

    /** Runs the next start of that service; the starts of others (safe browsing, turned on) pass. */
    private void runStartedService(Class<?> serviceClass) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && serviceClass.getName().equals(started[0].getComponent().getClassName()));
        Robolectric.buildService((Class) serviceClass, started[0]).create().startCommand(0, 1);
    }

    /** The cloud push service's timer polls, as the start's poll task does. */
    private static void poll() throws Exception {
        StandIn.onBackground(() -> {
            AppServices.getInstance().onCloudpushTimer();
            return null;
        });
    }

    @Test
    public void thePollSendsTheCommandsAndBringsTheConfigurationAndTheRemoteCommands() throws Exception {
        LookoutApplication.awaitStartup(60000);
        StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register());
        new ServiceRegistrationTask().onThreadStart(app);
        PremiumPrefs.getInstance().setUserActivated();
        shadowOf(app).clearStartedServices();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PushRegistry.getInstance().setRegistration(new PushRegistration("token-7", "gcm"));
        backend.server.setConfig("features/enabled", "<features><feature name=\"safe_browsing\"/></features>");
        backend.server.setConfig("safe_browsing/key", "key-1");
        backend.server.setConfig("safe_browsing/key_expiration", String.valueOf(System.currentTimeMillis() + 3600000));
        backend.server.pushCommand(new JSONObject().put("command", "lock").put("request_id", "L-77")
                .put("message", "Reward if found: call 555-0142"));
        backend.server.pushCommand(new JSONObject().put("command", "selfdestruct"));
        backend.server.pushCommand(new JSONObject().put("command", "scream").put("request_id", "S-42"));

        poll();

        assertEquals("token-7", PhoneInfo.getInstance().pushToken);
        assertEquals("token-7", backend.server.commandPayload("push_token_replace"));
        StandIn.idleUntil(() -> FeatureManager.getInstance().isFeatureEnabled("safe_browsing"));
        assertEquals("key-1", new TokenProvider().getToken().getToken());

        runStartedService(LockService.class);
        LockActivity lockScreen = Robolectric.buildActivity(LockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) lockScreen.findViewById(R.id.lock_message)).getText().toString().contains("555-0142"));
        runStartedService(ScreamService.class);
        StandIn.idleUntil(() -> backend.server.received("lock").size() == 1 && backend.server.received("scream").size() == 1);
        assertTrue(backend.server.received("scream").get(0).contains("S-42"));
    }
}
