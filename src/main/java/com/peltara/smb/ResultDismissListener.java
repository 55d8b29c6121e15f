package com.peltara.smb;

import android.content.DialogInterface;

/**
 * Listens for the result dialog to be dismissed, and then exits the SMB flow
 * and returns to dispatch.
 *
 */
class ResultDismissListener implements DialogInterface.OnDismissListener {
    final SmbManager manager;
    final ExitToDispatchListener exitToDispatch;

    ResultDismissListener(SmbManager manager, ExitToDispatchListener exitListener) {
        this.manager = manager;
        this.exitToDispatch = exitListener;
    }

    /**
     * Any dismissal, by button, back key or code, sends the user back to dispatch.
     */
    public void onDismiss(DialogInterface dialog) {
        exitToDispatch.returnToDispatch();
    }
}
