package com.peltara.ui.v2.walk1st;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.AppLogger;
import com.peltara.gadgetguardian.R;
import com.peltara.utils.AvSettings;
import com.peltara.utils.PremiumUpgradeLauncher;

/**
 * Setup screen where the user turns the reporting of installed apps on or off. It is a step of
 * the setup walkthroughs and opens on its own from the anti-virus settings; opened there, it
 * closes when done.
 */
public class SetupMtn extends WalkthroughCheckStepActivity {

    private static final String EXTRA_ALONE = "com.peltara.gadgetguardian.SetupMtnAlone";

    CheckBox mtnCheckBox;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SetupMtn.class).putExtra(EXTRA_ALONE, true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTextId() {
        return R.string.setup_mtn_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean enabled = false;
        try {
            enabled = AppServices.getInstance().getAvSettings().isMTNEnabled();
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't read the anti-virus settings", e);
        }
        mtnCheckBox = setUpCheck(enabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvSettings.getInstance().setMtnEnabled(mtnCheckBox.isChecked());
                if (getIntent().getBooleanExtra(EXTRA_ALONE, false)) {
                    finish();
                } else {
                    PremiumUpgradeLauncher.getInstance().startUpgradeForResult(SetupMtn.this);
                }
            }
        });
    }
}
