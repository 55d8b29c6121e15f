package com.peltara.services;

import com.peltara.LookoutApplication;

/**
 * A wrapper around starting the application's static components.
 */
public class ComponentStarter {
    /**
     * Starts components using the global application context, not a caller-supplied one.
     */
    public void start() {
        LookoutApplication.startComponents(LookoutApplication.getContext());
    }
}
