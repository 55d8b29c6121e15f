package com.peltara.stub;

import android.os.Handler;
import android.os.Looper;

import com.peltara.services.ServiceHost;

/**
 * The bound service's binder: a register() call from the bound app starts a stub registration on
 * the main thread.
 */
class StubAccountRegistrationImpl extends StubAccountRegistrationBinder {

    private final StubRegistrationController controller;

    StubAccountRegistrationImpl(ServiceHost host) {
        this.controller = new StubRegistrationController(host);
    }

    @Override
    public void register() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                controller.start();
            }
        });
    }
}
