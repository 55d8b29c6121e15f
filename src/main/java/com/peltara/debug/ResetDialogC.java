package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks before the device configuration is read anew.
 */
class ResetDialogC {
    final Context context;

    ResetDialogC(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        return new AlertDialog.Builder(context)
                .setTitle("Reset cached configuration")
                .setMessage("Forget the device configuration read so far?")
                .setPositiveButton("Reset", new ResetDialogListenerC(this))
                .setNegativeButton("Cancel", null);
    }
}
