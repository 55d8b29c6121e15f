package com.peltara.modules.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Date;

/**
 * Carries out lock and unlock requests: shows the lock screen with the request's message, keeps
 * other apps off it while locked (HomeListenerService), and reports each result.
 */
public class LockService extends Service {
    static final String UNLOCK_REASON = "unlock";
    private static final LockAppMonitor appMonitor = new LockAppMonitor();
    private static LockActivityManager activityManager;
    private static LockInitiatorDetails lockDetails;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            LockInitiatorDetails lock = intent.getParcelableExtra("LOCK_INITIATOR_DETAILS_INTENT_EXTRA");
            UnlockInitiatorDetails unlock = intent.getParcelableExtra("UNLOCK_INITIATOR_DETAILS_INTENT_EXTRA");
            if (lock != null) {
                lock(lock);
            } else if (unlock != null) {
                unlock(unlock);
            }
        }
        return START_NOT_STICKY;
    }

    private void lock(LockInitiatorDetails details) {
        Date received = new Date();
        boolean wasLocked;
        synchronized (LockService.class) {
            wasLocked = lockDetails != null;
            lockDetails = details;
        }
        if (wasLocked) {
            // Already locked: the lock screen comes up again with the new message.
            manager(this).launchLockActivity(this);
        } else {
            manager(this).startLock(this);
            appMonitor.recordLockTime();
            appMonitor.onAppForeground(null);
        }
        new LockStatusListenerFactory().createLockListener(details).onLocked(details, received);
    }

    private void unlock(final UnlockInitiatorDetails details) {
        final Date received = new Date();
        final LockStatusListener listener = new LockStatusListenerFactory().createUnlockListener(details);
        synchronized (LockService.class) {
            if (lockDetails == null) {
                listener.onError("Not locked");
                return;
            }
            lockDetails = null;
        }
        appMonitor.releaseLock();
        appMonitor.clearPending();
        manager(this).stop(new LockStopCallback() {
            @Override
            public void onStopped() {
                // Reported as the end of the lock, under the unlock's command id.
                listener.onLocked(new LockInitiatorDetails(LockInitiator.MICROPUSH_INITIATED, UNLOCK_REASON, null,
                        details.getCmdId()), received);
                stopSelf();
            }
        });
    }

    private static synchronized LockActivityManager manager(Context context) {
        if (activityManager == null) {
            activityManager = new LockActivityManager(context.getApplicationContext());
        }
        return activityManager;
    }

    public static synchronized boolean isLocked() {
        return lockDetails != null;
    }

    /**
     * @return The details of the lock in force, or null.
     */
    public static synchronized LockInitiatorDetails getLockDetails() {
        return lockDetails;
    }

    public static LockAppMonitor getAppMonitor() {
        return appMonitor;
    }

    /**
     * Brings the lock screen back to the front.
     */
    public static void showLockActivity(Context context) {
        manager(context).launchLockActivity(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
