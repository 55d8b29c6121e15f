package com.peltara.ui.v2.walk1st;

import android.view.View;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;

/**
 * A walkthrough screen with a check box that turns a setting on or off, and a button to the next
 * screen.
 */
public abstract class WalkthroughCheckStepActivity extends WalkthroughStepActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.walkthrough_check_step;
    }

    /**
     * Ticks the check box as the setting is, gives the next button its listener, and returns the
     * check box.
     */
    protected CheckBox setUpCheck(boolean checked, View.OnClickListener next) {
        CheckBox checkBox = (CheckBox) findViewById(R.id.walkthrough_check);
        checkBox.setChecked(checked);
        findViewById(R.id.walkthrough_next).setOnClickListener(next);
        return checkBox;
    }
}
