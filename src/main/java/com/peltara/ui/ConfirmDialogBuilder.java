package com.peltara.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's alert and confirm dialogs, running a Runnable for each button and for cancel
 * (a null Runnable does nothing).
 */
public class ConfirmDialogBuilder {
    private final Context context;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * An alert with one button.
     */
    public AlertDialog.Builder buildDialog(String title, String message, String ok, Runnable okAction,
            Runnable cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, new DialogClickRunner(this, okAction));
        if (cancelAction != null) {
            builder.setOnCancelListener(new DialogCancelRunner(this, cancelAction));
        }
        return builder;
    }

    /**
     * A question with a yes and a no button; icon 0 shows none.
     */
    public AlertDialog.Builder buildConfirmDialog(String title, String message, int icon, String yes, String no,
            Runnable yesAction, Runnable noAction, Runnable cancelAction) {
        AlertDialog.Builder builder = buildDialog(title, message, yes, yesAction, cancelAction)
                .setNegativeButton(no, new DialogDismissRunner(this, noAction));
        if (icon != 0) {
            builder.setIcon(icon);
        }
        return builder;
    }
}
