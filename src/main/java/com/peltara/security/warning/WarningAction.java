package com.peltara.security.warning;

import android.app.Activity;

/**
 * What the buttons of the warning screen do for one kind of warning.
 */
public abstract class WarningAction {
    protected final WarningScreen screen;
    protected final Activity activity;

    public WarningAction(WarningScreen screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    /**
     * Acts on the threat (removes or uninstalls it).
     */
    public abstract void quarantine();

    /**
     * Opens the screen with the threat's details.
     */
    public abstract void openDetail();

    /**
     * Leaves the threat as it is.
     */
    public abstract void ignore();
}
