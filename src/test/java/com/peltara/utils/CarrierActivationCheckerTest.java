package com.peltara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.peltara.AppServices;
import com.peltara.NativeCodeImpl;
import com.peltara.TestProviders;
import com.peltara.core.threads.ThreadHelper;
import com.peltara.events.EventStore;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.ServerFlag;
import com.peltara.preload.PremiumPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CarrierActivationCheckerTest {

    /** The carrier's activation SMS names the JUMP plan; the server's JUMP feature then records its alert once. */
    @Test
    public void jumpDeviceIsActivatedAndItsAlertStoredOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("310260");
        ContentValues sms = new ContentValues();
        sms.put("address", "4567");
        sms.put("body", "Your JUMP plan includes Premium: https://www.vendor.example/billing-activate");
        sms.put("date", 1000L);
        TestProviders.sms().insert(Telephony.Sms.Inbox.CONTENT_URI, sms);

        CarrierActivationChecker checker = CarrierActivationChecker.getInstance();
        assertTrue(checker.isCarrierActivated(context));
        assertEquals(CarrierState.JUMP, checker.getState());

        PremiumPrefs.getInstance().setUserActivated();
        // The feature manager and the JUMP flag register for the server's features on their
        // loopers; wait until they have.
        com.peltara.FeatureManager.getInstance();
        FeatureFlag jump = FeatureFlag.JUMP;
        awaitLooper(ThreadHelper.getBackgroundLooper());
        awaitLooper(ThreadHelper.getLooper());
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"t_mobile_jump\"/></features>");
        for (int i = 0; i < 100 && countAlerts() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, countAlerts());
        assertTrue(checker.isCarrierEventEligible(context));
        ((ServerFlag) jump).applyFeature();
        assertEquals(1, countAlerts());
    }

    private static void awaitLooper(Looper looper) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static int countAlerts() {
        Cursor events = EventStore.getInstance().queryEvents("type = 800", null, null, null, null);
        try {
            return events.getCount();
        } finally {
            events.close();
        }
    }
}
