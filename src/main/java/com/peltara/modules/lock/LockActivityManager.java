package com.peltara.modules.lock;

import android.content.Context;
import android.content.Intent;

import com.peltara.AppLogger;
import com.peltara.eventbus.EventBusHolder;
import com.peltara.handlers.LockController;
import com.peltara.lookoutcam.CameraCapture;
import com.peltara.ui.LockActivity;

/**
 * Starts and stops LockActivity and tracks its lifecycle events.
 */
public class LockActivityManager {
    private final LockController lockController;

    /**
     * The most recent LockActivity reported by CREATE or RESUME; it becomes null once that
     * instance reports any other state.
     */
    private LockActivity activity;

    private LockStopCallback stopCallback;

    /**
     * True if launchLockActivity() called and the activity not yet created.
     */
    private boolean activityPendingStart = false;

    /**
     * Registers this instance on the event bus.
     */
    public LockActivityManager(com.d.a.b_2 bus, LockController lockController) {
        // Registers on the bus so onLockActivityOttoEvent receives lifecycle events.
        bus.b(this);

        this.lockController = lockController;
    }

    /**
     * Constructor.
     *
     * @param context
     *        A context object.
     */
    public LockActivityManager(Context context) {
        this(EventBusHolder.getBus(), new LockController(context));
    }

    /**
     * Otto event handler. Callbacks are called from activity.
     *
     * @param event
     *        Lifecycle event information.
     */
    @com.d.a.l
    public synchronized void onLockActivityOttoEvent(LockActivityEvent event) {
        AppLogger.logVerbose("LockActivityManager: onLockActivityOttoEvent() " + event.getState());

        switch (event.getState()) {
            /* Indicates a new instance started. */
            case CREATE:
            // CREATE falls through to RESUME, and both adopt the event's activity as the current
            // one.
            case RESUME:
                activity = event.getActivity();
                onActivityCreateOrResume();
                break;
            default:
                // Every state other than CREATE and RESUME counts as a stop, so a waiting callback
                // fires on the first one, PAUSE included.
                notifyStopCallback();

                // The reference is cleared only for the tracked instance, so a late event from an
                // older instance does not drop the newer one.
                if (event.getActivity() == activity) {
                    activity = null;
                }
                /* Unexpected. But ignore it. Accept the most recent activity. */
                else if (activity != null) {
                    AppLogger
                            .logError("LockActivityManager: received event with unmatched LockActivity instance");
                }
        }
    }

    /**
     * Get active reference to LockActivity. Will return null if LockActivity hasn't yet created or
     * has stopped.
     *
     * @return Returns active LockActivity instance or null if it hasn't yet created or has stopped.
     */
    public synchronized LockActivity getActivity() {
        return activity;
    }

    /**
     * Start locking.
     *
     * @param context
     *        A context object.
     */
    public void startLock(Context context) {
        /* Stop previous (pending) use of the camera. */
        CameraCapture.getInstance().stopCapture();

        // start activity
        launchLockActivity(context);

        // signify that we are locked
        lockController.onLocked();
    }

    /**
     * Launch the LockActivity.
     *
     * @param context
     *        A context object.
     */
    public synchronized void launchLockActivity(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Lets a stop() that arrives before CREATE be deferred instead of completing at once.
        activityPendingStart = true;
    }

    /**
     * Instruct LockActivity to stop and deliver callback when finished.
     *
     * @param stopCallback
     *        A stop callback.
     */
    public synchronized void stop(LockStopCallback stopCallback) {
        // The callback is kept until the activity reports a stop. When nothing is running or
        // pending, it is invoked right here.
        this.stopCallback = stopCallback;

        // current instance is active
        if (activity != null) {
            AppLogger.logVerbose("LockActivityManager: stop() mActivityInstance != null");

            activity.requestStop();
        }
        // no pending start
        else if (!activityPendingStart) {
            AppLogger.logVerbose("LockActivityManager: stop() !mActivityPendingStart");

            this.stopCallback.onStopped();
            this.stopCallback = null;
        }
        // pending start, defer stop until immediately after instantiation
        else {
            AppLogger.logVerbose("LockActivityManager: stop() else");
        }

        // signify that the lock has been removed.
        lockController.onUnlocked();
    }

    /** Reset flag and if pending stop, request that the instance stops. */
    private void onActivityCreateOrResume() {
        // Cleared first so notifyStopCallback can fire on the next stop event.
        activityPendingStart = false;

        if (stopCallback != null) {
            // A stop that was requested while the start was pending is applied as soon as the
            // instance exists.
            activity.requestStop();
        }
    }

    /** Notify the stop callback if one is waiting. */
    private void notifyStopCallback() {
        // don't call if we're switching instances
        if (stopCallback != null && !activityPendingStart) {
            AppLogger
                    .logVerbose("LockActivityManager: onLockActivityOttoEvent() calling mActivityPendingStopCallback");
            stopCallback.onStopped();
            stopCallback = null;
        }
    }

    /**
     * Show previously hidden lock screen
     */
    public synchronized void showLockScreen() {
        // The static flag is set even when no instance is live.
        LockActivity.lockScreenVisible = true;

        if (activity != null) {
            activity.showLockScreen();
        }
    }

    /**
     * Hide visible lock screen
     */
    public synchronized void hideLockScreen() {
        if (activity != null) {
            activity.hideLockScreen();
        }

        // The flag is cleared even when no instance is live.
        LockActivity.lockScreenVisible = false;
    }
}
