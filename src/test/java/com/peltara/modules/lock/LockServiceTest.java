package com.peltara.modules.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.peltara.AppServices;
import com.peltara.gadgetguardian.R;
import com.peltara.services.HomeListenerService;
import com.peltara.types.CustomLockMessage;
import com.peltara.ui.LockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void runStartedService(Class serviceClass) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
    }

    @Test
    public void lockShowsTheMessageKeepsOtherAppsOffAndUnlockEndsIt() {
        AppServices.getLockManager().sendLockRequest(new LockInitiatorDetails(LockInitiator.SYNCML_INITIATED, "lost",
                new CustomLockMessage("Please call 555-0100"), "lock-1"));
        runStartedService(LockService.class);
        Intent shown = shadowOf(app).getNextStartedActivity();
        ActivityController<LockActivity> lockScreen = Robolectric.buildActivity(LockActivity.class, shown).setup();
        assertEquals("Please call 555-0100", ((TextView) lockScreen.get().findViewById(R.id.lock_message)).getText().toString());

        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(other));
        runStartedService(HomeListenerService.class);
        ShadowLooper.idleMainLooper();
        assertEquals(LockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).clearStartedServices();
        AppServices.getLockManager().sendUnlockRequest(new UnlockInitiatorDetails(UnlockInitiator.SYNCML_INITIATED, "unlock-1"));
        runStartedService(LockService.class);
        assertTrue(lockScreen.get().isFinishing());
        lockScreen.pause().stop().destroy();
        assertFalse(LockService.isLocked());
    }
}
