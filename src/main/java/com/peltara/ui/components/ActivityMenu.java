package com.peltara.ui.components;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The base options menu of a screen: it has no items of its own; subclasses add theirs.
 */
public class ActivityMenu implements MenuProvider {
    protected final Activity activity;

    public ActivityMenu(Activity activity, MenuOwner owner) {
        this.activity = activity;
    }

    @Override
    public void addMenu(Menu menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
