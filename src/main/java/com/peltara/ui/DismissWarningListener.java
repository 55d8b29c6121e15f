package com.peltara.ui;

import android.view.View;
import android.widget.TextView;

import com.peltara.branding.AppNames;
import com.peltara.gadgetguardian.R;

/**
 * "Ignore" on the message detail: asks first, then ignores the message's threat.
 */
class DismissWarningListener implements View.OnClickListener {

    final SmsDetailActivity activity;

    DismissWarningListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sender = ((TextView) activity.findViewById(R.id.sms_sender)).getText().toString();
        new ConfirmDialogBuilder(activity).buildConfirmDialog(activity.getString(R.string.ignore_sms_question),
                activity.getString(R.string.ignore_dialog_body, sender, new AppNames(activity).getStrategyAppName()),
                0, activity.getString(R.string.ignore), activity.getString(R.string.dont_ignore),
                new SecurityDismissRunnable(this), null, null).show();
    }
}
