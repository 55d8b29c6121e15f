package com.peltara.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.peltara.AppHost;
import com.peltara.assessment.file.FileResource;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.security.Policies;
import com.peltara.security.ResponseStatus;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.detection.assessment.AssessmentRepository;
import com.peltara.utils.ResponseBytesConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecurityListActivityTest {

    private final Map<Long, Assessment> policy = new HashMap<Long, Assessment>();

    /** Stores a threat on a file of the run's own as the scan does, and returns the file's URI. */
    private String storeThreat(String name, long id, AssessmentLevel severity) throws Exception {
        Assessment assessment = new Assessment();
        assessment.setId(id);
        assessment.setType(AssessmentType.SECURITY);
        assessment.setSeverity(severity);
        assessment.setResponse(AssessmentResponse.create("QUARANTINE", 4));
        assessment.setName("Threat." + id);
        policy.put(id, assessment);
        AssessmentRepository.getInstance().setAssessments(policy);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Policies.randomFile(file, 1000, id);
        FileResource resource = new FileResource(file, MimeTypes.OCTET_STREAM);
        ThreatInfo threat = new ThreatInfo(resource.getUri());
        threat.setSha1(ResponseBytesConverter.toHexString(resource));
        threat.addAssessment(assessment);
        threat.setResponseStatus(ResponseStatus.CONFIRMED);
        SecurityStore.getInstance().saveResource(threat);
        return resource.getUri();
    }

    /** Loads the list again and waits until it shows the given numbers of active and ignored threats. */
    private static SecurityListActivity reload(ActivityController<SecurityListActivity> list, int active, int ignored)
            throws Exception {
        SecurityListActivity activity = list.get();
        activity.activeAdapter = null;
        activity.ignoredAdapter = null;
        list.pause().resume();
        for (int i = 0; i < 1000 && (active > 0 && activity.activeAdapter == null
                || ignored > 0 && activity.ignoredAdapter == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(active, activity.activeAdapter == null ? 0 : activity.activeAdapter.getCount());
        assertEquals(ignored, activity.ignoredAdapter == null ? 0 : activity.ignoredAdapter.getCount());
        return activity;
    }

    @Test
    public void listShowsTheStoredThreatsMostSevereFirstAndItsDetailIgnoresAndRevokes() throws Exception {
        AppHost.launch();
        // The store outlives earlier tests in the same JVM: start from an empty one.
        for (ThreatInfo stored : SecurityStore.getInstance().getAllResources()) {
            SecurityStore.getInstance().deleteResourceByUri(stored.getPackageName());
        }
        String medium = storeThreat("a.apk", 7001, AssessmentLevel.MEDIUM);
        String high = storeThreat("b.apk", 7002, AssessmentLevel.HIGH);

        ActivityController<SecurityListActivity> list = Robolectric.buildActivity(SecurityListActivity.class).setup();
        SecurityListActivity activity = reload(list, 2, 0);
        assertEquals(high, ((ThreatInfo) activity.activeAdapter.getItem(0)).getPackageName());
        assertEquals(medium, ((ThreatInfo) activity.activeAdapter.getItem(1)).getPackageName());

        // A row opens the detail of its threat.
        activity.activeList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(medium, detail.getStringExtra("com.peltara.gadgetguardian.FileURI"));

        // "Ignore" (confirmed) keeps the file and moves the threat to the ignored list.
        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class, detail).setup().get();
        screen.findViewById(R.id.file_ignore).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ResponseStatus.IGNORED, SecurityStore.getInstance().getResourceByUri(medium).getResponseStatus());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app_ignored).getVisibility());
        assertTrue(new File(screen.resource.getFile().getPath()).exists());
        reload(list, 1, 1);

        // Pressed again, the threat is no longer ignored and comes back to the active list.
        screen.findViewById(R.id.file_ignore).performClick();
        assertEquals(ResponseStatus.CONFIRMED, SecurityStore.getInstance().getResourceByUri(medium).getResponseStatus());
        reload(list, 2, 0);
    }
}
