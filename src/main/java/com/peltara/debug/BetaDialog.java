package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Offers the beta page.
 */
class BetaDialog {
    final Context context;

    BetaDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        return new AlertDialog.Builder(context)
                .setTitle("Beta")
                .setMessage("Open the beta page?")
                .setPositiveButton("Open", new OpenBetaPageClickListener(this))
                .setNegativeButton("Cancel", new EmptyDialogClickListenerC(this));
    }
}
