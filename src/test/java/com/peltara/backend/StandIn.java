package com.peltara.backend;

import com.peltara.DeviceLocator;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Starts the backend stand-in for a test, and waits for the app's background work while the
 * main looper runs (the request queue library delivers its answers there).
 */
public final class StandIn {
    public interface Condition {
        boolean holds() throws Exception;
    }

    private StandIn() {
    }

    /**
     * Starts a stand-in. The app's network cache is cleared first (as the debug settings do): the
     * service tokens it holds came from an earlier stand-in.
     */
    public static BackendStandIn start() throws Exception {
        DeviceLocator.getInstance().clearNetworkCache();
        return BackendStandIn.start(StandIn.class.getResourceAsStream("/backend/standin.p12"), "standin".toCharArray());
    }

    /** Runs the call on a thread of its own and returns its result or throws its exception. */
    public static <T> T onBackground(Callable<T> call) throws Exception {
        final FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task, "test-background").start();
        idleUntil(new Condition() {
            public boolean holds() {
                return task.isDone();
            }
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public static void idleUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
