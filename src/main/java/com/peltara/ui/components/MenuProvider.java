package com.peltara.ui.components;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The options menu of a screen: its items, and what a selected one does.
 */
public interface MenuProvider {
    void addMenu(Menu menu);

    /** True when the item was handled. */
    boolean onMenuItemSelected(MenuItem item);
}
