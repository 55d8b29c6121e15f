package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.AppLogger;
import com.peltara.CustomMessageBox;
import com.peltara.UriListenerRegistry;
import com.peltara.ui.components.state.Activatable;

/**
 * The base of the app's screens: it knows whether it is in front, and shows the message boxes the
 * server sends while it is (one that comes as it leaves the front waits for the next screen).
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
    }

    /**
     * Only the screen in front listens for message boxes, so a box is shown once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        UriListenerRegistry.getInstance().registerListener(CustomMessageBox.URI, messageBoxCallback);
        CustomMessageBoxActivity.showPending(getApplicationContext());
    }

    @Override
    protected void onPause() {
        active = false;
        UriListenerRegistry.getInstance().unregisterListener(CustomMessageBox.URI, messageBoxCallback);
        super.onPause();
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
