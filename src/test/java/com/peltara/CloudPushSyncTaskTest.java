package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peltara.preload.PremiumPrefs;
import com.peltara.services.CloudpushService;
import com.peltara.startup.CloudPushSyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudPushSyncTaskTest {

    private static void setFeatures(String xml, boolean cloudpush) throws Exception {
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled", xml);
        for (int i = 0; i < 100 && FeatureManager.getInstance().isFeatureEnabled("cloudpush") != cloudpush; i++) {
            Thread.sleep(50);
        }
    }

    @Test(timeout = 30000)
    public void cloudPushServiceRunsWhileTheServerHasTheFeatureOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PremiumPrefs.getInstance().setUserActivated();
        FeatureManager.getInstance();
        while (!UriListenerRegistry.getInstance().listenerMap.containsKey("./flexilis/config/features/enabled")) {
            Thread.sleep(50);
        }
        setFeatures("<features><feature name=\"cloudpush\"/></features>", true);

        new CloudPushSyncTask().onThreadStart(app);
        assertEquals(CloudpushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        while (!UriListenerRegistry.getInstance().listenerMap.containsKey("./flexilis/features/cloudpush")) {
            Thread.sleep(50);
        }
        setFeatures("<features><feature name=\"other\"/></features>", false);
        Intent stopped = null;
        while ((stopped = shadowOf(app).getNextStoppedService()) == null) {
            Thread.sleep(50);
        }
        assertEquals(CloudpushService.class.getName(), stopped.getComponent().getClassName());
    }
}
