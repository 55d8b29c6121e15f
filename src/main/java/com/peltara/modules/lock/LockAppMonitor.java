package com.peltara.modules.lock;

import android.content.Context;
import android.content.Intent;

import com.peltara.LookoutApplication;
import com.peltara.services.HomeListenerService;
import com.peltara.utils.SystemConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Encapsulates business rules for the lock screen, including tracking of the last exempt app
 * launched.
 * 
 */
public class LockAppMonitor {

    // Substrings of foreground task names that are exempt from the lock.
    public static final List EXEMPT_ACTIVITIES = Arrays.asList(
            // application's own apps
            "com.peltara",

            "EmergencyDialer", "InCallScreen", "PrivilegedOutgoingCallBroadcaster",
            "EmergencyOutgoingCallBroadcaster", "InCallActivity", "DialtactsActivity",

            "SipCallOptionHandler", "InteractionGroupSelectionActivity",
            "ProfileSelectionActivity",

            "SettingsReceiverActivity", "OutgoingCallBroadcaster",

            "com.asurion.android.mobilerecovery.att.ui.activity.AttLockScreenActivity",

            "com.android.contacts.activities.GroupDetailActivity",

            "DialerEntryActivity",

            "VoIPCallScreen");

    /**
     * Activities that engage the lock when they reach the foreground, even when no relock is
     * pending.
     */
    private static List LOCK_ACTIVITIES = Arrays
            .asList("com.asurion.android.mobilerecovery.att.ui.activity.AttLockScreenActivity",
                    "com.asurion.android.mobilerecovery.att.ui.activity.AttLockHomeActivity");

    /**
     * The flags are volatile so reads from other threads see the latest value without
     * synchronization.
     */
    private volatile boolean locked = false;
    private volatile boolean pending = false;
    private final ForegroundAppDetector appDetector;
    private long lastLockTime = 0L;
    /**
     * Ten minutes: 1000 ms × 60 × 10 = 600,000 ms.
     */
    private long timeoutMillis = 1000 * 60 * 10;

    /**
     * constructor.
     */
    public LockAppMonitor(ForegroundAppDetector fgAppDetector) {
        this.appDetector = fgAppDetector;
    }

    /**
     * constructor.
     */
    public LockAppMonitor() {
        this(new ForegroundAppDetector());
    }

    /**
     * @return true if device is locked, false otherwise.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * lock this device.
     */
    private void engageLock() {
        // Setting pending along with locked means a relock stays pending after release until it is
        // cleared or times out.
        this.locked = true;
        this.pending = true;
    }

    /**
     * unlock this device (and release the lock).
     */
    public void releaseLock() {
        // Stamps the release time and sets pending, so the next foreground event within the
        // timeout locks again.
        recordLockTime();
        this.locked = false;
    }

    /**
     * Is the currently active app exempt?
     *
     * @param context
     * @return false if a non-exempt app is in the foreground, true otherwise.
     */
    public boolean checkForegroundApp(Context context) {
        // A null name means the foreground task is unknown; the lock is then kept and the app is
        // reported as exempt.
        String name = appDetector.getForegroundTaskName(context);
        if (name != null) {
            if (!matchesExemptList(name)) {
                releaseLock();
                return false;
            } else if (name.contains("com.peltara.gadgetguardian")) {
                releaseLock();
            }
        }
        return true;
    }

    /**
     * Records the current time and sets the pending flag.
     */
    void recordLockTime() {
        this.lastLockTime = SystemConfig.getInstance().getCurrentTimeMillis();
        pending = true;
    }

    /**
     * Clears the pending flag.
     */
    void clearPending() {
        pending = false;
    }

    /**
     * Checks if the unlocking period has timed out. Unlocking is allowed for up to 10 minutes after
     * a lock is finished.
     *
     * @return Returns true if we have already timed out, false otherwise.
     */
    private boolean isTimedOut() {
        // A lastLockTime of 0 means no release was recorded, and that never times out. Example:
        // released at 1,000,000 ms, this is true once the clock reaches 1,600,000 ms.
        return ((SystemConfig.getInstance().getCurrentTimeMillis() - timeoutMillis) >= lastLockTime) && (lastLockTime != 0L);
    }

    /**
     * on app foreground event.
     */
    public void onAppForeground(String activity) {
        // After the timeout the pending relock is dropped and the timestamp reset, so only a lock
        // activity can engage the lock again.
        if (isTimedOut()) {
            clearPending();
            lastLockTime = 0L;
        }

        // Lock again if a lock activity came up or a relock is pending
        if ((LOCK_ACTIVITIES.contains(activity) || pending) && !isLocked()) {
            engageLock();

            Context context = LookoutApplication.getContext();
            Intent intent = new Intent(context, HomeListenerService.class);
            LookoutApplication.getContext().startService(intent);
        }
    }

    private boolean matchesExemptList(String currentTaskInfo) {
        // Null input, or input rejected by the string helper, is treated as not exempt. Matching
        // uses substrings, so any task name containing an entry counts.
        if ((currentTaskInfo == null) || org.apache.commons.lang.StringUtils.isBlank(currentTaskInfo)) {
            return false;
        }

        for (Object element : EXEMPT_ACTIVITIES) {
            if (currentTaskInfo.contains((String) element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * launch emergency dialer (and lock).
     *
     * @param context
     *        A context object.
     */
    public void launchEmergencyDialer(Context context) {
        context.startActivity(new Intent("com.android.phone.EmergencyDialer.DIAL").setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        // engage the lock
        engageLock();
        this.pending = true;
    }
}
