/*
 * Wraps a GoogleMap so callers go through named methods, each forwarding straight to one call on
 * the wrapped map. The wrapper adds no state or logic of its own beyond the null check at
 * construction.
 */
package com.peltara.ui.v2.components;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.n;

public class GoogleMapWrapper {
    private final GoogleMap map;

    /**
     * Rejecting null here lets every forwarding method call the map without its own null check,
     * since the field is final.
     */
    public GoogleMapWrapper(GoogleMap map) {
        if(map == null) {
            throw new IllegalArgumentException("Cannot instantiate GoogleMapWrapper with null map");
        }
        this.map = map;
    }

    public void moveCamera(com.google.android.gms.maps.a_2 cu) {
        map.a(cu);
    }

    public void setOnCameraChangeListener(i listener) {
        map.a(listener);
    }

    public n getUiSettings() {
        return map.d();
    }

    public void setOnInfoWindowClickListener(g listener) {
        map.a(listener);
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.a(enabled);
    }

    public void centerOnMyLocation() {
        map.a(com.google.android.gms.maps.b_2.a(map.b()));
    }

    public Location getMyLocation() {
        return map.c();
    }
}
