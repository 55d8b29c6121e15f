// Stand-in for Google Play services' maps CameraUpdate: the camera position a map moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class a_2 {

    final CameraPosition position;

    a_2(CameraPosition position) {
        this.position = position;
    }
}
