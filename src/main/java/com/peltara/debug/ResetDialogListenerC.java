/*
 * Dialog button handler for ResetDialogC that resets the shared SystemConfig instance; it ignores
 * both click arguments.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

class ResetDialogListenerC implements DialogInterface.OnClickListener {
    final ResetDialogC dialog;

    ResetDialogListenerC(ResetDialogC dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SystemConfig.getInstance().reset();
    }
}
