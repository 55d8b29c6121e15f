package com.peltara.ui.components;

import android.app.Activity;

/**
 * A step of a flow shown on one screen: prepared once the screen is created.
 */
public class ActivityStep extends ComponentBase {
    public ActivityStep(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        prepare();
    }

    /** Sets up the step on its screen; subclasses wire their views. */
    public void prepare() {
    }
}
