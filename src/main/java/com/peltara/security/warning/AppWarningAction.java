/*
 * Handles the user's three choices for a single app warning. Quarantine hands the warning to
 * WarningActions with a callback that shows the warning again only on success. Detail and ignore
 * show it on the screen immediately.
 */
package com.peltara.security.warning;

import android.app.Activity;
import android.content.Intent;

import com.peltara.security.ResultCallback;
import com.peltara.security.WarningActions;
import com.peltara.ui.v2.AppDetailActivity;

public class AppWarningAction extends WarningAction {

    final AppWarning warning;

    public AppWarningAction(WarningScreen screen, Activity activity, AppWarning warning) {
        super(screen, activity);
        this.warning = warning;
    }

    @Override
    public void quarantine() {
        ResultCallback cb = new AppWarningCallback(this);
        WarningActions.handleWarning(activity, null, warning, false, cb, true);
    }

    @Override
    public void openDetail() {
        Intent i = new Intent(activity, AppDetailActivity.class);
        i.putExtra("com.peltara.gadgetguardian.PackageName", warning.getSourcePackage());
        String source = warning.getSource();
        // The source extra is added only when a source is set.
        if (source != null) {
            i.putExtra("com.peltara.gadgetguardian.source", source);
        }
        i.putExtra("com.peltara.gadgetguardian.Warning", warning);
        // Request code 2 identifies this detail screen's result to the launching activity.
        activity.startActivityForResult(i, 2);
        screen.showWarning(warning);
    }

    @Override
    public void ignore() {
        screen.showWarning(warning);
    }

}
