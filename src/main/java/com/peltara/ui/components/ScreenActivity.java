package com.peltara.ui.components;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * A screen of one layout and title, with the options menu its MenuProvider gives (none when it
 * gives null).
 */
public abstract class ScreenActivity extends SherlockActivity {
    private MenuProvider menu;

    public abstract int getLayoutId();

    public abstract int getTitleId();

    public abstract MenuProvider getMenuProvider();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitle(getTitleId());
        menu = getMenuProvider();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        if (menu == null) {
            return false;
        }
        menu.addMenu(optionsMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (menu != null && menu.onMenuItemSelected(item)) || super.onOptionsItemSelected(item);
    }
}
