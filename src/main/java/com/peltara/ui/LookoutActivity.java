package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.AppLogger;
import com.peltara.CustomMessageBox;
import com.peltara.UriListenerRegistry;
import com.peltara.ui.components.state.Activatable;

/**
 * The base of the app's screens: it knows whether it is in front, and shows the message boxes the
 * server sends (at once while in front, else when a screen next comes to the front).
 */
public class LookoutActivity extends Activity implements Activatable {

    /** AppLogger's methods are static; the screens' listeners log through this name. */
    static AppLogger logger;

    private volatile boolean active;
    private CustomMessageBoxCallback messageBoxCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageBoxCallback = new CustomMessageBoxCallback(this);
        UriListenerRegistry.getInstance().registerListener(CustomMessageBox.URI, messageBoxCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        CustomMessageBoxActivity.showPending(getApplicationContext());
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UriListenerRegistry.getInstance().unregisterListener(CustomMessageBox.URI, messageBoxCallback);
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Brings the screen's views up to date; the base screen has none.
     */
    public void refresh() {
    }
}
