// Stand-in for Google Play services' GoogleMap. Without Play services nothing is drawn: the map
// keeps its camera position and camera listener, and has no markers or my-location layer.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMap {

    private final n uiSettings = new n();
    private CameraPosition camera = new CameraPosition();
    private i cameraListener;

    /** Moves the camera and reports the new position to the camera listener. */
    public void a(a_2 update) {
        camera = update.position;
        if (cameraListener != null) {
            cameraListener.a(camera);
        }
    }

    public void a(i listener) {
        cameraListener = listener;
    }

    /** There are no markers, so no info window is ever clicked. */
    public void a(g listener) {
    }

    /** There is no my-location layer to show. */
    public void a(boolean enabled) {
    }

    public CameraPosition b() {
        return camera;
    }

    /** Without a my-location layer there is never a fix. */
    public Location c() {
        return null;
    }

    public n d() {
        return uiSettings;
    }
}
