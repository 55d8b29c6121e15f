/*
 * Holds two no-op menu hooks: a shared static listener that clears any context menu being built,
 * and an ActionMode callback whose create, prepare and click methods all return false and whose
 * destroy does nothing.
 */
package com.peltara.utils;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class ContextMenuHelper {

    public static View.OnCreateContextMenuListener CONTEXT_MENU_LISTENER =
            new EmptyContextMenuListener();

    @SuppressLint("NewApi")
    public ActionMode.Callback actionModeCallback =
            new ActionMode.Callback() {
                
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false from onCreateActionMode tells the framework to abort starting
                // the action mode.
                return false;
            }
            
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            
            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
    };
}
