package com.peltara;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeatureSyncTest {

    @Test
    public void featuresSetInTheCoreReachFeatureManagerAndListeners() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LookoutApplication);
        FeatureManager manager = FeatureManager.getInstance();
        final CountDownLatch changed = new CountDownLatch(1);
        UriListenerRegistry registry = UriListenerRegistry.getInstance();
        registry.registerListener("./flexilis/features/safe_browsing", new UriListener() {
            @Override
            public void onUriResult(ParcelableWithUri result) {
                changed.countDown();
            }
        });
        // FeatureManager registers for the setting on its background looper.
        for (int i = 0; i < 100 && !registry.listenerMap.containsKey("./flexilis/config/features/enabled"); i++) {
            Thread.sleep(50);
        }

        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"safe_browsing\"/></features>");

        assertTrue(changed.await(10, TimeUnit.SECONDS));
        assertTrue(manager.enabledFeatures.contains("safe_browsing"));
    }
}
