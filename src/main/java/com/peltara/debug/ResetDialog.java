package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks before the device configuration is read anew.
 */
class ResetDialog {
    final Context context;

    ResetDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        return new AlertDialog.Builder(context)
                .setTitle("Reset configuration")
                .setMessage("Forget the device configuration read so far, so that the test identity takes effect?")
                .setPositiveButton("Reset", new ResetDialogClickListener(this))
                .setNegativeButton("Cancel", null);
    }
}
