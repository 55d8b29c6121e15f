package com.peltara.ui;

import android.app.Activity;

import com.peltara.AppLogger;
import com.peltara.CustomMessageBox;
import com.peltara.UriListenerRegistry;
import com.peltara.ui.components.state.Activatable;

/**
 * The base of the app's screens: it knows whether it is in front, and shows the message boxes the
 * server sends while it is (one that comes while no screen is in front waits for the next one).
 */
public class LookoutActivity extends Activity implements Activatable {

    /** AppLogger's methods are static; the screens' listeners log through this name. */
    static AppLogger logger;

    private volatile boolean active;
    private static CustomMessageBoxCallback messageBoxCallback;

    /**
     * Only the screen last in front listens for message boxes, so a box is handled once; it goes on
     * listening after it leaves the front, to save a box that comes while no screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (messageBoxCallback != null) {
            UriListenerRegistry.getInstance().unregisterListener(CustomMessageBox.URI, messageBoxCallback);
        }
        messageBoxCallback = new CustomMessageBoxCallback(this);
        UriListenerRegistry.getInstance().registerListener(CustomMessageBox.URI, messageBoxCallback);
        CustomMessageBoxActivity.showPending(getApplicationContext());
    }

    @Override
    protected void onPause() {
        active = false;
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
