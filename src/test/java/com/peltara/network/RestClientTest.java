package com.peltara.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.peltara.DeviceLocator;
import com.peltara.backend.StandIn;
import com.peltara.network.compression.GzipCompressor;
import com.peltara.network.loadshed.LoadShedException;
import com.peltara.network.queue.RequestQueues;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.startup.ServiceRegistrationTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    @Rule
    public final StandIn backend = new StandIn();

    private static LookoutRestRequest post(String service, String body) {
        return new LookoutRestRequestBuilder(null, HttpMethod.POST, ContentType.JSON)
                .setServiceName(service).setBody(body.getBytes()).build();
    }

    private static LookoutRestResponse send(final LookoutRestRequest request) throws Exception {
        return StandIn.onBackground(new Callable<LookoutRestResponse>() {
            public LookoutRestResponse call() throws Exception {
                return DeviceLocator.getInstance().dispatch(request);
            }
        });
    }

    private static void registerStubAccount() throws Exception {
        StandIn.onBackground(new Callable<Object>() {
            public Object call() throws Exception {
                return RegistrationClientFactory.getInstance().register();
            }
        });
    }

    @Test
    public void requestReachesItsServiceThroughDiscoveryAndAKeymasterToken() throws Exception {
        registerStubAccount();

        LookoutRestResponse response = send(post("scream", "{\"state\":\"started\"}"));

        assertEquals(200, response.getStatusCode());
        assertEquals("{\"received\":1}", new String(response.getBody()));
        assertEquals(Arrays.asList("{\"state\":\"started\"}"), backend.server.received("scream"));
    }

    @Test
    public void retryAfterKeepsTheServiceRefusedUntilItPasses() throws Exception {
        registerStubAccount();
        backend.server.shedLoad("lock", 1);
        try {
            send(post("lock", "{}"));
            fail("503 not refused");
        } catch (LoadShedException expected) {
        }
        backend.server.shedLoad("lock", 0);
        try {
            send(post("lock", "{}"));
            fail("sent before Retry-After passed");
        } catch (LoadShedException expected) {
        }
        assertEquals(1, backend.server.requests("lock"));

        StandIn.idleFor(1100);
        assertEquals(200, send(post("lock", "{}")).getStatusCode());
    }

    @Test
    public void queuedRequestSurvivesARestartOfItsQueueAndIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ServiceRegistrationTask().onThreadStart(context);
        backend.server.shedLoad("wipe", 1);
        RequestQueues.getQueue("wipe").add(new LookoutRestRequestBuilder(null, HttpMethod.POST, ContentType.JSON)
                .setServiceName("wipe").setBody("{\"wiped\":true}".getBytes()).setCachePolicy(new GzipCompressor()).build());
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return backend.server.requests("wipe") == 1;
            }
        });
        StandIn.idleFor(2000); // the 503 reaches the queue, and its Retry-After passes

        new ServiceRegistrationTask().onThreadStart(context);

        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return backend.server.received("wipe").size() == 1;
            }
        });
        assertEquals("{\"wiped\":true}", backend.server.received("wipe").get(0));
    }
}
