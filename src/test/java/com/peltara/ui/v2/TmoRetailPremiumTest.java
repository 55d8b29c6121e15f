package com.peltara.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peltara.AppHost;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.v2.walk1st.TmoWalkthroughRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TmoRetailPremiumTest {

    /** The prefs singleton outlives a test: each test reads its own device's prefs afresh. */
    @Before
    @After
    public void freshPrefs() throws Exception {
        Field instance = PremiumPrefs.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String continueFromTheWelcome(Activity welcome) {
        ShadowLooper.idleMainLooper();
        welcome.findViewById(R.id.tmo_premium_continue).performClick();
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test(timeout = 60000)
    public void anActivatedCustomerContinuesFromTheWelcomeToTheDashboard() throws Exception {
        AppHost.launch();
        PremiumPrefs.getInstance().setUserActivated();
        Activity welcome = Robolectric.setupActivity(TmoRetailPremiumActivity.class);
        assertEquals(Dashboard.class.getName(), continueFromTheWelcome(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test(timeout = 60000)
    public void aCustomerNotYetActivatedContinuesIntoTheCarrierWalkthrough() throws Exception {
        AppHost.launch();
        Activity welcome = Robolectric.setupActivity(TmoRetailPremiumActivity.class);
        assertEquals(new TmoWalkthroughRule().createFlow().getFirstActivity().getName(),
                continueFromTheWelcome(welcome));
        assertFalse(welcome.isFinishing());
    }
}
