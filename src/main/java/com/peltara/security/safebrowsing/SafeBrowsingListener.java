package com.peltara.security.safebrowsing;

import android.content.Context;

/**
 * Every callback gets a Context with the event instead of holding one.
 */
public abstract class SafeBrowsingListener {
    public abstract void onUrlFlagged(Context context, String url);

    public abstract void onEnabledChanged(Context context, boolean enabled);

    public abstract void onUrlCleared(Context context, String url);
}
