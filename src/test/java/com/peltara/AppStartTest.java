package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peltara.ui.LoadDispatchActivity;
import com.peltara.ui.v2.walk1st.BbssSplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheAppAndItsStartupTasks() throws Exception {
        Activity activity = AppHost.launch();

        assertEquals(LoadDispatchActivity.class, activity.getClass());
        assertTrue(LoadDispatchActivity.isActive);
        // A new device is handed on to its walkthrough (this build's branded one).
        assertEquals(BbssSplashScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<String> ran = LookoutApplication.awaitStartup(0);
        assertTrue(ran.toString(), ran.contains("AssetExtractionCheckTask"));
    }
}
