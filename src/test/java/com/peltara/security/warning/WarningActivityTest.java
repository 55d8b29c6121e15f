package com.peltara.security.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.peltara.AppHost;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.Policies;
import com.peltara.security.ScanApkActivity;
import com.peltara.security.ScanManager;
import com.peltara.security.detection.assessment.AssessmentRepository;
import com.peltara.security.policy.xml.PolicyHandler;
import com.peltara.utils.DeviceIdProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {

    /** The warning queue is one per process: drop what earlier tests left in it. */
    @Before
    public void emptyWarningQueue() {
        WarningQueue queue = WarningQueue.getInstance();
        while (queue.peek() != null) {
            queue.remove(queue.peek());
        }
    }

    private static Intent nextStarted(Callable<Boolean> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1000 && !until.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent nextStarted() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        return nextStarted(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void aThreatFoundRaisesAWarningWhoseActionsRemoveTheFileAndUninstallTheApp() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        File infected = new File(app.getCacheDir(), "infected.apk");
        byte[] content = Policies.randomFile(infected, 300000, 1);
        PolicyHandler policy = PolicyHandler.parse(new ByteArrayInputStream(
                Policies.xml(1, Policies.slice(content, 200000, 48), 5001).getBytes("UTF-8")));
        AssessmentRepository.getInstance().setAssessments(policy.getAssessments());
        ScanManager.getInstance().setTask(policy.getTask());

        // Opening the file for install scans it; the threat raises the warning with its name.
        Robolectric.buildActivity(ScanApkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(infected))).setup();
        Intent warning = nextStarted();
        assertEquals(WarningActivity.class.getName(), warning.getComponent().getClassName());
        final WarningActivity screen = Robolectric.buildActivity(WarningActivity.class, warning).setup().get();
        assertTrue(AppHost.visibleText(screen).contains("The file infected.apk is harmful (trojan)."));

        // "Remove" deletes the file and its threat record; the screen closes with no warning left.
        String uri = "file://" + infected.getPath();
        screen.findViewById(R.id.warning_confirm).performClick();
        nextStarted(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertFalse(infected.exists());
        assertNull(SecurityStore.getInstance().getResourceByUri(uri));

        // An app warning names the app; its action asks the platform to uninstall the package.
        Policies.install("com.example.bad", new File(app.getFilesDir(), "bad.apk"), 3);
        WarningService.showWarning((AppInfo) DeviceIdProvider.getInstance().findResource("com.example.bad"), app);
        WarningActivity appScreen = Robolectric.buildActivity(WarningActivity.class, nextStarted()).setup().get();
        assertTrue(AppHost.visibleText(appScreen).contains("The app com.example.bad is harmful"));
        appScreen.findViewById(R.id.warning_confirm).performClick();
        Intent uninstall = nextStarted();
        assertNotNull(uninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.bad"), uninstall.getData());
    }
}
