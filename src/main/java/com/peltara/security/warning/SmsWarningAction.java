/*
 * Handles choices for a message warning whose label holds a message URI. Quarantine passes that
 * label to WarningActions.ignoreWarning without updating the screen; detail and ignore show the
 * warning.
 */
package com.peltara.security.warning;

import android.app.Activity;
import android.content.Intent;

import com.peltara.security.WarningActions;
import com.peltara.ui.SmsDetailActivity;
import com.peltara.utils.SmsUtils;

public class SmsWarningAction extends WarningAction {

    private final SmsWarning warning;

    public SmsWarningAction(WarningScreen screen, Activity activity, SmsWarning warning) {
        super(screen, activity);
        this.warning = warning;
    }

    @Override
    public void quarantine() {
        WarningActions.ignoreWarning(activity, warning.getLabel());
    }

    @Override
    public void openDetail() {
        final String uri = warning.getLabel();
        Intent i = new Intent(activity, SmsDetailActivity.class);
        // The message id is extracted from the label URI; request code 4 identifies this screen's
        // result.
        i.putExtra("com.peltara.gadgetguardian.SmsId", SmsUtils.getSmsId(uri));
        activity.startActivityForResult(i, 4);
        screen.showWarning(warning);
    }

    @Override
    public void ignore() {
        screen.showWarning(warning);
    }

}
