package com.peltara.ui.components;

import android.app.Activity;
import android.view.View;

import com.peltara.utils.PremiumUpgradeLauncher;

/**
 * A button that moves the walkthrough on: the screen after the step's place in the user's flow is
 * started from the launching activity, for a result.
 */
public class ActivityClickListener implements View.OnClickListener {

    private final Activity step;
    private final Activity launcher;

    public ActivityClickListener(Activity step, Activity launcher) {
        this.step = step;
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.startActivityForResult(PremiumUpgradeLauncher.getInstance().createUpgradeIntent(step), 0);
    }
}
