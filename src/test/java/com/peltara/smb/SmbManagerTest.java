package com.peltara.smb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.peltara.AppServices;
import com.peltara.backend.StandIn;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.smb.ui.SmbTokenActivity;
import com.peltara.ui.LoadDispatchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SmbManagerTest {
    @Rule
    public final StandIn backend = new StandIn();

    @Before
    public void activateARegisteredDevice() throws Exception {
        backend.server.addBusiness("Acme Ltd", "acme-setup", 5);
        StandIn.onBackground(new Callable<Object>() {
            public Object call() throws Exception {
                return RegistrationClientFactory.getInstance().register();
            }
        });
        AppServices.getCoreService().setActive(true);
    }

    private static SmbTokenActivity openSetup(String token) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmbTokenActivity.class)
                .putExtra(SmbTokenActivity.EXTRA_TOKEN, token)
                .putExtra(SmbTokenActivity.EXTRA_BUSINESS_NAME, "Acme Ltd");
        SmbTokenActivity activity = Robolectric.buildActivity(SmbTokenActivity.class, intent).setup().get();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return activity;
    }

    @Test
    public void setupScreenSendsTheAssociationAndShowsItsOutcome() throws Exception {
        SmbTokenActivity activity = openSetup("acme-setup");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This device is now connected to Acme Ltd.", shadowOf(dialog).getTitle().toString());
        assertEquals(1, backend.server.received("device_association").size());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(LoadDispatchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownSetupTokenShowsTheTokenError() throws Exception {
        openSetup("no-such-token");

        assertEquals("The setup code is not valid.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
