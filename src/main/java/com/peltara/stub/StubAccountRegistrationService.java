/*
 * Bound Android service that returns the same StubAccountRegistrationImpl binder from every onBind
 * call. The binder is created with this service as its ServiceHost, and the service exposes itself
 * as that host's context.
 */
package com.peltara.stub;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.peltara.services.ServiceHost;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StubAccountRegistrationService extends Service implements ServiceHost {

    static final Logger log = LoggerFactory.getLogger(StubAccountRegistrationService.class);

    private StubAccountRegistrationBinder binder = new StubAccountRegistrationImpl(this);

    private final ServiceHost contextProvider = this;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
