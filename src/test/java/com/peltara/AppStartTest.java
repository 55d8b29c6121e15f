package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peltara.ui.LoadDispatchActivity;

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
        assertTrue(AppHost.visibleText(activity).contains("Gadget Guardian"));
        List<String> ran = LookoutApplication.awaitStartup(0);
        assertTrue(ran.toString(), ran.contains("AssetExtractionCheckTask"));
    }
}
