// Stand-in for Google Play services' maps CameraPosition: an opaque camera value that the
// project only reads from a map and hands back to it.
package com.google.android.gms.maps.model;

public final class CameraPosition {
}
