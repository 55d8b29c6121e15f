package com.peltara;

import android.content.Context;
import android.net.NetworkInfo;

import com.peltara.utils.BackgroundWorker;

/**
 * A provider class that encapsulates looking up the current network info.
 */
public class NetworkInfoProvider {

    /**
     * Returns the current network info.
     * @param context the context.
     * @return the NetworkInfo.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        // An instance method around a static lookup, so a subclass can override it.
        return BackgroundWorker.getInstance().getActiveNetworkInfo(context);
    }

}
