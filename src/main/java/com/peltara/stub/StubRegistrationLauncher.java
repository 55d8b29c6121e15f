/*
 * Builds a STUB-type registration task that reports to the given view, executes it at once, and
 * returns it for the caller to hold.
 */
package com.peltara.stub;

import com.peltara.ui.registration.RegistrationType;
import com.peltara.ui.registration.StubRegistrationTask;
import com.peltara.ui.v2.walk1st.WalkthroughView;

public class StubRegistrationLauncher {

    public StubRegistrationTask startRegistration(WalkthroughView view) {
        StubRegistrationTask task = new StubRegistrationTask(RegistrationType.STUB, view, "");
        task.execute();
        return task;
    }

}
