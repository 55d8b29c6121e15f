package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.utils.AvSettings;

/**
 * Setup screen where the user turns the anti-virus protection on or off.
 */
public class SetupAntivirus extends WalkthroughCheckStepActivity {

    CheckBox antivirusCheckBox;
    boolean nextLaunched;

    @Override
    protected int getTextId() {
        return R.string.setup_antivirus_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        antivirusCheckBox = setUpCheck(AvSettings.getInstance().isEnabled(), new AntivirusCheckListener(this));
    }

    void setAntivirusEnabled(boolean enabled) {
        AvSettings.getInstance().setEnabled(enabled);
    }
}
