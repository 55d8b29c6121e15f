/*
 * Holds a service ComponentName together with a display label, both set once in the constructor.
 */
package com.peltara.security.safebrowsing;

import android.content.ComponentName;

class ServiceComponent {
    final ComponentName component;
    private final String label;

    public ServiceComponent(ComponentName vService, String vName) {
        component = vService;
        label = vName;
    }

    public ComponentName getComponent() {
        return component;
    }

    public String getLabel() {
        return label;
    }
}
