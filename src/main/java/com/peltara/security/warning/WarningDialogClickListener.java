/*
 * Dialog button handler that shows the file warning again in the activity whichever button was
 * pressed, since whichButton is not checked.
 */
package com.peltara.security.warning;

import android.content.DialogInterface;

class WarningDialogClickListener implements DialogInterface.OnClickListener {
    final WarningActivity activity;
    final FileWarning warning;

    WarningDialogClickListener(WarningActivity activity, FileWarning warning) {
        this.activity = activity;
        this.warning = warning;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.showWarning(warning);
    }

}
