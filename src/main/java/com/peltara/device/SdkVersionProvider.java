/*
 * Wraps Build.VERSION.SDK_INT behind an instance method, which lets the package-private
 * ActionBarBranding constructor take another provider.
 */
package com.peltara.device;

import android.os.Build;

public class SdkVersionProvider {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
