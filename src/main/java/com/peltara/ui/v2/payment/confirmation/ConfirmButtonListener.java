/*
 * Click handler for the confirm button that passes the tap to confirm() on the billing
 * confirmation activity's controller.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {

    final BillingConfirmationActivity activity;

    ConfirmButtonListener(BillingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.confirm();
    }
}
