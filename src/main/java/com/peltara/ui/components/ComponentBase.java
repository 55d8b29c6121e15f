package com.peltara.ui.components;

import android.app.Activity;

/**
 * The logic of a screen, told of its screen's lifecycle.
 */
public class ComponentBase {
    private final Activity activity;

    public ComponentBase(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
