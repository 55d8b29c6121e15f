package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks before the device configuration is read anew.
 */
class ResetDialogB {
    final Context context;

    ResetDialogB(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        return new AlertDialog.Builder(context)
                .setTitle("Reset update configuration")
                .setMessage("Forget the device configuration read so far, so that the update settings take effect?")
                .setPositiveButton("Reset", new ResetDialogListenerB(this))
                .setNegativeButton("Cancel", null);
    }
}
