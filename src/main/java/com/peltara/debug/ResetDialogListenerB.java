/*
 * Dialog button handler for ResetDialogB that resets the shared SystemConfig instance; it ignores
 * both click arguments.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

class ResetDialogListenerB implements DialogInterface.OnClickListener {
    final ResetDialogB dialog;

    ResetDialogListenerB(ResetDialogB dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SystemConfig.getInstance().reset();
    }
}
