/*
 * Keeps a confirmation step's enabled flag in step with its on-screen toggle, so steps that read
 * isEnabled() when activated, such as MtnStep, apply the user's choice.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.widget.CompoundButton;

class StepToggleListener implements CompoundButton.OnCheckedChangeListener {

    final BillingConfirmationActivity activity;
    final ConfirmationStep step;

    StepToggleListener(BillingConfirmationActivity activity, ConfirmationStep step) {
        this.activity = activity;
        this.step = step;

    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        step.setEnabled(isChecked);
    }
}
