package com.peltara.backend;

import com.peltara.DeviceLocator;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs the backend stand-in around each test (as a rule), and waits for the app's background
 * work while the main looper runs (the request queue library delivers its answers there).
 */
public final class StandIn extends ExternalResource {
    public interface Condition {
        boolean holds() throws Exception;
    }

    public BackendStandIn server;

    @Override
    protected void before() throws Exception {
        server = start();
    }

    /**
     * Starts a stand-in (the caller stops it). The app's network cache is cleared first (as the
     * debug settings do): the service tokens in it came from an earlier stand-in.
     */
    public static BackendStandIn start() throws Exception {
        DeviceLocator.getInstance().clearNetworkCache();
        return BackendStandIn.start(StandIn.class.getResourceAsStream("/backend/standin.p12"), "standin".toCharArray());
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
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

    /** Lets the main looper run for the given time. */
    public static void idleFor(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        idleUntil(new Condition() {
            public boolean holds() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    /** A condition over the host's records (started services), which the app's threads may be changing: asked again. */
    private static boolean holds(Condition condition) throws Exception {
        try {
            return condition.holds();
        } catch (java.util.ConcurrentModificationException changing) {
            return false;
        }
    }

    public static void idleUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
