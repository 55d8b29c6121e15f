package com.peltara.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.peltara.backend.StandIn;
import com.peltara.registration.RegistrationClient;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.registration.RegistrationException;
import com.peltara.ui.v2.walk1st.WalkthroughView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StubRegistrationTaskTest {
    @Rule
    public final StandIn backend = new StandIn();

    /** Registers with the email through the task as a create-account screen does; returns the outcome. */
    private static String register(String email, String password) throws Exception {
        final String[] outcome = new String[1];
        WalkthroughView view = new WalkthroughView() {
            public void updateCheckState(boolean checked, String errorMessage) { }
            public void finishStep() { outcome[0] = "finished"; }
            public void showMessage(String message) { outcome[0] = message; }
            public void showProgress() { }
            public void hideProgress() { }
            public Activity getHostActivity() { return null; }
        };
        new StubRegistrationTask(RegistrationType.EMAIL, view, "").execute(email, password);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return outcome[0] != null;
            }
        });
        return outcome[0];
    }

    @Test
    public void emailRegistrationKeepsTheServersUserIdAndARefusalShowsItsError() throws Exception {
        assertEquals("finished", register("ann@example.com", "secret"));
        assertEquals(backend.server.accountId("ann@example.com"), RegistrationClient.getSavedResult().getUserId());

        assertEquals("An account with this email already exists.", register("ann@example.com", "other"));
    }

    @Test
    public void aSignInWithAWrongPasswordGetsTheServersError() throws Exception {
        assertEquals("finished", register("ann@example.com", "secret"));
        try {
            StandIn.onBackground(() -> RegistrationClientFactory.getInstance().register("ann@example.com", "other", false, false, null));
            fail("signed in with a wrong password");
        } catch (RegistrationException refused) {
            assertEquals("The email or password is wrong.", refused.getMessage());
            assertEquals("bad_credentials", refused.getDetail());
        }
    }
}
