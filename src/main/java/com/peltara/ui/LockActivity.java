package com.peltara.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.peltara.AppServices;
import com.peltara.eventbus.EventBusHolder;
import com.peltara.gadgetguardian.R;
import com.peltara.modules.lock.LockActivityEvent;
import com.peltara.modules.lock.LockInitiatorDetails;
import com.peltara.modules.lock.LockLifecycleState;
import com.peltara.modules.lock.LockService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The lock screen: the owner's message over everything else until the device is unlocked. Its
 * lifecycle goes to LockActivityManager on the event bus. While it is locked, the lock cam takes a
 * photo every lockMinutes.
 */
public class LockActivity extends Activity {
    static final long GRID_MILLIS = 10000L;

    public static boolean lockScreenVisible = true;
    static boolean dismissed;
    static Timer toastTimer;
    static long lockedUntil;
    static int lockMinutes = 5;

    boolean isPaused = true;
    final List<Runnable> pendingRunnables = new ArrayList<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View lockScreen;
    private View unlockGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.lock);
        lockScreen = findViewById(R.id.lock_screen);
        unlockGrid = findViewById(R.id.unlock_grid);
        findViewById(R.id.lock_unlock_button).setOnClickListener(new LockUnlockClickListener(this));
        findViewById(R.id.lock_emergency_button).setOnClickListener(new LockQuitClickListener(this));
        dismissed = false;
        updateLockViews();
        scheduleTimeout(lockMinutes * 60000L);
        if (AppServices.getAlarm().isActive() && toastTimer == null) {
            toastTimer = new Timer("LockToast");
            toastTimer.schedule(new LockToastTask(this, Toast.makeText(this, R.string.lock_alarm_toast, Toast.LENGTH_LONG)), 0L, 5000L);
        }
        post(LockLifecycleState.CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handler.post(new LockRefreshRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        List<Runnable> pending = new ArrayList<Runnable>(pendingRunnables);
        pendingRunnables.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
        post(LockLifecycleState.RESUME);
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
        post(LockLifecycleState.PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        post(LockLifecycleState.STOP);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        post(LockLifecycleState.DESTROY);
    }

    @Override
    protected void onUserLeaveHint() {
        post(LockLifecycleState.USER_LEAVE_HINT);
    }

    @Override
    public void onBackPressed() {
        // The lock screen can't be left with the back key.
    }

    private void post(LockLifecycleState state) {
        EventBusHolder.getBus().post(new LockActivityEvent(this, state));
    }

    /**
     * Ends the lock screen; LockActivityManager asks for it on unlock.
     */
    public void requestStop() {
        dismissed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void showLockScreen() {
        runOnUiThread(new LockResumeRunnable(this));
    }

    public void hideLockScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyLockState(false);
            }
        });
    }

    void showUnlockGrid(boolean show) {
        unlockGrid.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            handler.postDelayed(new LockHideRunnable(this), GRID_MILLIS);
        }
    }

    /**
     * Leaves the lock screen for the emergency dialer; the lock comes back after the call.
     */
    void quit() {
        LockService.getAppMonitor().launchEmergencyDialer(this);
    }

    void refresh() {
        updateLockViews();
        applyLockState(lockScreenVisible);
    }

    void resetLock() {
        dismissed = false;
        showUnlockGrid(false);
    }

    void restartLock() {
        resetLock();
        applyLockState(lockScreenVisible);
    }

    void updateLockViews() {
        LockInitiatorDetails details = LockService.getLockDetails();
        String message = details == null || details.getCustomLockMessage() == null ? null
                : details.getCustomLockMessage().getMessage();
        ((TextView) findViewById(R.id.lock_message)).setText(message != null ? message : getString(R.string.lock_default_message));
    }

    void applyLockState(boolean visible) {
        lockScreen.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void scheduleTimeout(long delayMillis) {
        handler.postDelayed(new LockTimeoutRunnable(this), delayMillis);
    }
}
