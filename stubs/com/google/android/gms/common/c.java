// Stand-in for Google Play services' client connection callbacks
// (GooglePlayServicesClient.ConnectionCallbacks).
package com.google.android.gms.common;

import android.os.Bundle;

public interface c {

    /** The client is connected. */
    void a(Bundle connectionHint);

    /** The client is disconnected. */
    void a();
}
