/*
 * Handles user choices for a file warning and acts as its own result callback for quarantine. A
 * successful quarantine shows the warning on the screen; a failed one shows the supplied dialog
 * instead. Detail and ignore show the warning right away.
 */
package com.peltara.security.warning;

import android.app.Activity;
import android.content.Intent;

import com.peltara.security.ResultCallback;
import com.peltara.security.WarningActions;
import com.peltara.ui.v2.FileDetailActivity;

public class FileWarningAction extends WarningAction implements ResultCallback {

    private final FileWarning warning;
    /**
     * Dialog shown when quarantine reports failure.
     */
    private final WarningDialog callback;

    public FileWarningAction(WarningScreen screen, Activity activity, FileWarning warning,
            WarningDialog dialog) {
        super(screen, activity);
        this.warning = warning;
        this.callback = dialog;
    }

    @Override
    public void quarantine() {
        WarningActions.handleWarning(activity, null, warning, false, this, true);
    }

    @Override
    public void openDetail() {
        Intent i = new Intent(activity, FileDetailActivity.class);
        // The label is the file's resource URI, and the package name extra below carries the
        // resolved file path rather than a package.
        i.putExtra("com.peltara.gadgetguardian.FileURI", warning.getLabel());
        i.putExtra("com.peltara.gadgetguardian.Warning", warning);
        i.putExtra("com.peltara.gadgetguardian.PackageName", warning.getPath());
        activity.startActivity(i);
        screen.showWarning(warning);
    }

    @Override
    public void ignore() {
        screen.showWarning(warning);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            screen.showWarning(warning);
        } else {
            callback.show();
        }
    }

}
