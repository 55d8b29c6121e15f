// Stand-in for Google Play services' maps CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class b_2 {

    /** An update that moves the camera to the given position. */
    public static a_2 a(CameraPosition position) {
        return new a_2(position);
    }
}
