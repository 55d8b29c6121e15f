/*
 * Click handler that runs the action's quarantine step first and only then reports completion to
 * the activity, passing the checkbox state.
 */
package com.peltara.security.warning;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final WarningActivity activity;
    final WarningAction action;

    ConfirmClickListener(WarningActivity activity, WarningAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.quarantine();
        activity.onActionDone(activity.checkBox.isChecked());
    }

}
