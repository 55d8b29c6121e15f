/*
 * Click handler that closes the simple premium upgrade screen by finishing its activity, with no
 * other work.
 */
package com.peltara.ui.v2.payment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SimplePremiumUpgradeActivity activity;

    FinishClickListener(SimplePremiumUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
