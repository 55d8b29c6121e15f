/*
 * Click listener that stores a dismissed flag of true through Settings for the given activity,
 * then sets the stored TextView to GONE so it also stops taking layout space.
 */
package com.peltara.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peltara.ui.v2.Settings;

final class SettingsDismissListener implements View.OnClickListener {

    final Activity activity;

    final TextView textView;

    SettingsDismissListener(final Activity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        Settings.setDismissed(true, activity);
        textView.setVisibility(View.GONE);
    }
}
