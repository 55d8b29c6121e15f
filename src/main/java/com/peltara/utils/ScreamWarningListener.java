/*
 * Click listener that shows a confirmation dialog with the test scream warning, description, icon
 * and proceed and cancel labels, passing a ScreamRunnable as the first action and null for the
 * other two. The click itself only shows the dialog; the scream starts only if the dialog runs
 * that runnable.
 */
package com.peltara.utils;

import android.content.Context;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.ConfirmDialogBuilder;

final class ScreamWarningListener implements View.OnClickListener {

    final Context context;

    ScreamWarningListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        new ConfirmDialogBuilder(context).buildConfirmDialog(
            context.getString(R.string.v2_test_scream_warning),
            context.getString(R.string.v2_test_scream_description),
            R.drawable.v2_ic_missing_device_scream,
            context.getString(R.string.v2_test_scream_proceed),
            context.getString(R.string.v2_test_scream_cancel),
            new ScreamRunnable(this),
            null,
            null).create().show();
    }
}
