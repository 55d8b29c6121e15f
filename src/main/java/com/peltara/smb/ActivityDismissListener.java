package com.peltara.smb;

import android.content.DialogInterface;

/**
 * Listens for the dialog to be dismissed, and then finishes the activity.
 *
 */
final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final FinishActivityListener exitToDispatch;

    ActivityDismissListener(FinishActivityListener exitListener) {
        this.exitToDispatch = exitListener;
    }

    /**
     * Any dismissal only finishes the activity; unlike ResultDismissListener, no dispatch activity
     * is launched.
     */
    public void onDismiss(DialogInterface dialog) {
        exitToDispatch.finishActivity();
    }
}
