package com.peltara;

/**
 * The app's services behind one facade, created once at the start.
 */
public class AppServices {

    private static AppServices instance;

    public static synchronized AppServices getInstance() {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }
}
