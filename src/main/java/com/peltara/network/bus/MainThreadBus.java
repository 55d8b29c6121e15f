/*
 * Runs the inherited a on the main thread: directly when already there, otherwise posted to a
 * main-looper Handler.
 */
package com.peltara.network.bus;

import android.os.Handler;
import android.os.Looper;

import com.d.a.m;

class MainThreadBus extends com.d.a.b_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus() {
        super(m.a);
    }

    @Override public void a(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.a(event);
        } else {
            // deliver the event on the main thread
            mainHandler.post(new Runnable() {
                @Override public void run() {
                    // Qualified super is required; inside the anonymous Runnable, plain super
                    // would refer to Object.
                    MainThreadBus.super.a(event);
                }
            });
        }
    }
}
