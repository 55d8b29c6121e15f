/*
 * Context menu listener that removes every item already added to the menu being created.
 */
package com.peltara.utils;

import android.view.ContextMenu;
import android.view.View;

final class EmptyContextMenuListener implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
    }
}
