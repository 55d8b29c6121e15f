package com.peltara.utils;

import android.annotation.SuppressLint;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ActionBarHelper {

    /**
     * invalidateOptionsMenu exists only from API 11, so older versions use the ActionBarSherlock
     * call.
     */
    @SuppressLint("NewApi")
    public static void invalidateMenu(SherlockFragmentActivity activity) {
        // On honeycomb and higher OS versions use the native invalidateOptionsMenu
        if (!SystemConfig.getInstance().isHoneycombOrLater()) {
            activity.supportInvalidateOptionsMenu();
        } else {
            activity.invalidateOptionsMenu();
        }
    }

}
