/*
 * Button handler for BetaDialog whose click does nothing; it keeps a reference to the dialog but
 * never uses it.
 */
package com.peltara.debug;

import android.content.DialogInterface;

class EmptyDialogClickListenerC implements DialogInterface.OnClickListener {
    final BetaDialog dialog;

    EmptyDialogClickListenerC(BetaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
