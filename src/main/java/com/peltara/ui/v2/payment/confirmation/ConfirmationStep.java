/*
 * Base for a confirmation screen step, holding an enabled flag and resource ids. Subclasses supply
 * the resources and two activate variants: with keepState, one loads or forces enabled, and
 * without it, one applies the step.
 */
package com.peltara.ui.v2.payment.confirmation;

import android.content.Context;

public abstract class ConfirmationStep {

    /**
     * Starts false. The toggle listener and some subclasses' two-argument activate set it.
     */
    protected boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract int getSubtextRes();

    public boolean isSettingsBacked() {
        return false;
    }

    /**
     * Defaults to unavailable, so a step counts as available only if its subclass overrides this.
     */
    public boolean isAvailable() {
        return false;
    }

    public abstract void activate(Context context);
    public abstract void activate(Context context, boolean keepState);
}
