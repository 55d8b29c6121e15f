package com.peltara;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the messages UriListenerRegistry.sendUri posts to the listeners, on the registry's
 * looper.
 */
class UriMessageHandler extends Handler {

    final UriListenerRegistry registry;

    UriMessageHandler(UriListenerRegistry registry, Looper looper) {
        super(looper);
        this.registry = registry;
    }

    @Override
    public void handleMessage(Message msg) {
        registry.notifyListeners((ParcelableWithUri) msg.getData().getParcelable("result"));
    }
}
