/*
 * Click handler that runs the action's ignore step and then reports completion to the activity,
 * passing whether the activity's checkbox is checked.
 */
package com.peltara.security.warning;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WarningActivity activity;
    final WarningAction action;

    DismissClickListener(WarningActivity activity, WarningAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.ignore();
        activity.onActionDone(activity.checkBox.isChecked());
    }

}
