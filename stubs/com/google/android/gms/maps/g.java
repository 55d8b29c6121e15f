// Stand-in for Google Play services' GoogleMap.OnInfoWindowClickListener. The stand-in map
// shows no markers, so it never has an info window to report.
package com.google.android.gms.maps;

public interface g {
}
