/*
 * Dialog button handler for ResetDialog that resets the shared SystemConfig instance; the dialog
 * and button index arguments are ignored.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.SystemConfig;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
    final ResetDialog dialog;

    ResetDialogClickListener(ResetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SystemConfig.getInstance().reset();
    }
}
