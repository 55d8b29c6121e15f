package com.peltara.ui;

import android.view.View;

/**
 * "Don't ignore" on the message detail: the message's threat is no longer ignored.
 */
class RevokeWarningListener implements View.OnClickListener {

    final SmsDetailActivity activity;

    RevokeWarningListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SecurityRevokeRunnable(this).run();
    }
}
