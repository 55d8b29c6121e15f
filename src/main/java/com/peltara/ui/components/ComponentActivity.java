package com.peltara.ui.components;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * A screen made of parts: its layout and title, the component with its logic (the step) and its
 * options menu.
 */
public abstract class ComponentActivity extends SherlockActivity implements MenuOwner {
    private ComponentBase step;
    private MenuProvider menu;

    protected abstract int getLayoutId();

    public abstract int getTitleResId();

    protected abstract ComponentBase createStep();

    public abstract MenuProvider createMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitle(getTitleResId());
        menu = createMenu();
        step = createStep();
        step.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        step.onResume();
    }

    @Override
    protected void onDestroy() {
        step.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        menu.addMenu(optionsMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menu.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
