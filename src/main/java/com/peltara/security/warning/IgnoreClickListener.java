/*
 * Click handler that marks a detail view as requested in WarningService, opens the action's detail
 * screen, and then reports completion to the activity with the checkbox state.
 */
package com.peltara.security.warning;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    final WarningActivity activity;
    final WarningAction action;

    IgnoreClickListener(WarningActivity activity, WarningAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        WarningService.setDetailRequested(true);
        action.openDetail();
        activity.onActionDone(activity.checkBox.isChecked());
    }

}
