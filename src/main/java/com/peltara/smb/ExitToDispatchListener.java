package com.peltara.smb;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltara.ui.LoadDispatchActivity;

/**
 * Listens for various different events to exit the SMB activity and return to
 * dispatch.
 *
 */
class ExitToDispatchListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    private final Activity activity;

    ExitToDispatchListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        returnToDispatch();
    }

    /**
     * Every button, whatever its index, exits the same way as a cancel.
     */
    public void onClick(DialogInterface dialog, int which) {
        returnToDispatch();
    }

    /**
     * Launches the {@link LoadDispatchActivity} and finishes the current
     * activity.
     */
    public void returnToDispatch() {
        final Intent dispatchIntent = new Intent(activity, LoadDispatchActivity.class);

        // Dispatch is started before finish(); finishing removes this activity from the back
        // stack, so back does not return to it.
        activity.startActivity(dispatchIntent);
        activity.finish();
    }
}
