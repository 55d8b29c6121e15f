/*
 * Wraps an AlertDialog.Builder as a WarningDialog; each show() call builds and displays a new
 * dialog from the same builder.
 */
package com.peltara.security.warning;

import android.app.AlertDialog;

/**
 * Warning backed by an {@link AlertDialog}.
 */
public class AlertDialogWarning implements WarningDialog {
    private AlertDialog.Builder builder;

    public AlertDialogWarning(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        builder.show();
    }

}
