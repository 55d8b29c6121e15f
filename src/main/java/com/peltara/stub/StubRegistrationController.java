package com.peltara.stub;

import com.peltara.services.ServiceHost;
import com.peltara.ui.registration.StubRegistrationTask;

/**
 * Runs a stub registration for the service that was asked for one, and logs how it goes.
 */
class StubRegistrationController {

    private final ServiceHost host;
    StubRegistrationTask task;

    StubRegistrationController(ServiceHost host) {
        this.host = host;
    }

    /** Must be called on the main thread, where the registration task starts. */
    void start() {
        task = new StubRegistrationLauncher().startRegistration(new StubRegistrationCallback(this));
    }

    void notifyFinished() {
        StubAccountRegistrationService.log.info("Stub registration finished for {}", host.getContext().getPackageName());
    }

    static void setProgressVisible(StubRegistrationController controller, boolean visible) {
        StubAccountRegistrationService.log.info(visible ? "Stub registration running" : "Stub registration stopped");
    }
}
