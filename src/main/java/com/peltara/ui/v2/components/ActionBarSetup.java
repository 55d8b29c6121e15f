/*
 * Switches a Sherlock action bar from its default title and home icon to showing only the custom
 * layout given by resource id.
 */
package com.peltara.ui.v2.components;

import com.actionbarsherlock.app.ActionBar;

public class ActionBarSetup {
    
    public static void setupCustomActionBar(ActionBar actionBar, int layoutResId) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(layoutResId);
    }
}
