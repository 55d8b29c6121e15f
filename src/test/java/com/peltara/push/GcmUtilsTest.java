package com.peltara.push;

import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.backend.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmUtilsTest {
    @Rule
    public final StandIn backend = new StandIn();

    @Test
    public void messagingTokenReachesTheCoreServicesCommand() throws Exception {
        GcmUtils.getInstance().register(RuntimeEnvironment.getApplication());
        final CoreService core = AppServices.getCoreService();
        final List<String> commands = new ArrayList<String>();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() throws Exception {
                commands.addAll(Arrays.asList(core.readQueue(core.openQueue("commands"), 10).getEntries()));
                return commands.toString().contains(PushRegistry.PUSH_TOKEN_TYPE_COMMAND);
            }
        });

        String token = PushRegistry.getInstance().getRegistration().getRegistrationId();
        assertTrue(commands.toString(), commands.toString().contains("\"id\":\"push_token_replace\",\"payload\":\""
                + Base64.encodeToString(token.getBytes("UTF-8"), Base64.NO_WRAP) + "\""));
    }
}
