// Stand-in for Google Play services' maps UiSettings (the map's gesture and control settings).
package com.google.android.gms.maps;

public final class n {
}
