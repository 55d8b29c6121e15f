package com.peltara.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Base64;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.backend.StandIn;
import com.peltara.startup.AgentStartTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class GcmUtilsTest {
    @Rule
    public final StandIn backend = new StandIn();

    @Test
    public void theStartRegistersWithCloudMessagingWhenPlayServicesAreInstalledAndTheTokenReachesTheCore()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AgentStartTask().onThreadStart(app);
        // A registration would run on AsyncTask's serial executor: what is queued there has run.
        FutureTask<Void> drained = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(drained);
        drained.get();
        assertNull(PushRegistry.getInstance().getRegistration());

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        new AgentStartTask().onThreadStart(app);
        final CoreService core = AppServices.getCoreService();
        final List<String> commands = new ArrayList<String>();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() throws Exception {
                commands.addAll(Arrays.asList(core.readQueue(core.openQueue("commands"), 10).getEntries()));
                return commands.toString().contains(PushRegistry.PUSH_TOKEN_TYPE_COMMAND);
            }
        });

        assertEquals("GCM", PushRegistry.getInstance().getRegistration().getType());
        String token = PushRegistry.getInstance().getRegistration().getRegistrationId();
        assertTrue(commands.toString(), commands.toString().contains("\"id\":\"push_token_replace\",\"payload\":\""
                + Base64.encodeToString(token.getBytes("UTF-8"), Base64.NO_WRAP) + "\""));
    }
}
