/*
 * Completion callback that, when invoked, sets the completed flag in Settings to true using the
 * application context.
 */
package com.peltara.utils;

import com.peltara.CompletionCallback;
import com.peltara.LookoutApplication;
import com.peltara.ui.v2.Settings;

final class SettingsRefresher implements CompletionCallback {

    /*
     * (non-Javadoc)
     * @see com.peltara.CompletionCallback#onComplete()
     */
    @Override
    public void onComplete() {
        Settings.setCompleted(true, LookoutApplication.getContext());
    }
}
