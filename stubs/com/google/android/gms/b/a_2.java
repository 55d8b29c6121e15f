// Stand-in for Google Play services' GoogleCloudMessaging. Without Play services there is no
// messaging service to register with, so registration fails as the real client does then.
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;

public class a_2 {

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** Registers with the given sender ids and returns the registration id. */
    public String a(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
