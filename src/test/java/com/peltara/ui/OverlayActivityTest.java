package com.peltara.ui;

import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.peltara.backend.StandIn;
import com.peltara.gadgetguardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest {

    @Test
    public void overlayBlinksRedAndBlue() throws Exception {
        ActivityController<OverlayActivity> controller = Robolectric.buildActivity(OverlayActivity.class).setup();
        final View blue = controller.get().findViewById(R.id.blue_overlay);
        final int first = blue.getVisibility();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return blue.getVisibility() != first;
            }
        });
        controller.pause();
    }
}
