package com.peltara.ui.v2.payment.confirmation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * Shown after a purchase: the user picks which premium features to switch on.
 */
public class BillingConfirmationActivity extends Activity {

    ConfirmationController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_confirmation);
        controller = new ConfirmationController(this);
        ViewGroup list = (ViewGroup) findViewById(R.id.confirmation_steps);
        for (ConfirmationStep step : controller.steps) {
            View row = getLayoutInflater().inflate(R.layout.billing_confirmation_step, list, false);
            ((ImageView) row.findViewById(R.id.step_icon)).setImageResource(step.getIconRes());
            ((TextView) row.findViewById(R.id.step_title)).setText(step.getTitleRes());
            if (step.getSubtextRes() != 0) {
                ((TextView) row.findViewById(R.id.step_subtext)).setText(step.getSubtextRes());
            }
            CheckBox toggle = (CheckBox) row.findViewById(R.id.step_toggle);
            toggle.setTag(step);
            if (step.isAvailable()) {
                // Already part of the plan.
                toggle.setChecked(true);
                toggle.setEnabled(false);
            } else {
                toggle.setChecked(step.isEnabled());
                toggle.setOnCheckedChangeListener(new StepToggleListener(this, step));
            }
            list.addView(row);
        }
        findViewById(R.id.confirmation_confirm).setOnClickListener(new ConfirmButtonListener(this));
    }
}
