/*
 * Result callback for app quarantine: on true it shows the action's warning on the action's
 * screen, and on false it does nothing.
 */
package com.peltara.security.warning;

import com.peltara.security.ResultCallback;

class AppWarningCallback implements ResultCallback {
    final AppWarningAction action;

    AppWarningCallback(AppWarningAction action) {
        this.action = action;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            action.screen.showWarning(action.warning);
        }
    }

}
