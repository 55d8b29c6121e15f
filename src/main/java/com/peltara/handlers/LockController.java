package com.peltara.handlers;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peltara.modules.lock.LockControllerCallback;
import com.peltara.modules.lock.LockStopCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the device ready for the lock screen while it is locked: the screen on for a while, the
 * system keyguard out of the way, and the CPU awake once the lock screen has stopped showing.
 */
public class LockController {
    static final long SCREEN_ON_MILLIS = 30000L;

    final KeyguardManager keyguardManager;
    final KeyguardManager.KeyguardLock keyguard;
    final WakeLockManager wakeLocks;
    final StopCallbacks stopCallbacks = new StopCallbacks();
    private final Handler handler = new Handler(Looper.getMainLooper(), new LockControllerCallback(this));

    public LockController(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguard = keyguardManager.newKeyguardLock("Lock");
        wakeLocks = new WakeLockManager(context);
    }

    public void onLocked() {
        wakeLocks.acquireScreenLock();
        // A showing keyguard is disabled so the lock screen comes up over it; then the controller acts.
        new KeyguardExitCallback(this, new ActionTask(this)).onKeyguardExitResult(!keyguardManager.isKeyguardLocked());
    }

    public void onUnlocked() {
        handler.removeMessages(1);
        keyguard.reenableKeyguard();
        wakeLocks.releaseScreenLock();
        wakeLocks.releaseCpuLock();
        stopCallbacks.clear();
    }

    /**
     * The screen may go off: the lock screen's stop then keeps the CPU awake.
     */
    public void onHandlerMessage() {
        wakeLocks.releaseScreenLock();
        stopCallbacks.notifyStopped();
    }

    void performAction(int action) {
        new LockRegistration(this).run();
        handler.sendEmptyMessageDelayed(action, SCREEN_ON_MILLIS);
    }

    /**
     * Callbacks told once when the lock screen stops showing.
     */
    static class StopCallbacks {
        private final List<LockStopCallback> callbacks = new CopyOnWriteArrayList<LockStopCallback>();

        void register(LockStopCallback callback) {
            callbacks.add(callback);
        }

        void notifyStopped() {
            for (LockStopCallback callback : callbacks) {
                callback.onStopped();
            }
            callbacks.clear();
        }

        void clear() {
            callbacks.clear();
        }
    }
}
