// Stand-in for Amazon Device Messaging (ADM). No ADM service is present, so a registration
// never completes and there is no registration id.
package com.amazon.device.messaging;

import android.content.Context;
import android.util.Log;

public class ADM {

    public ADM(Context context) {
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
        Log.i("ADM", "no ADM service to register with");
    }
}
