/*
 * Declares the callbacks for safe-browsing outcomes: an unsafe URL, the result of a check, and a
 * safe URL.
 */
package com.peltara.security.safebrowsing;

import android.content.Context;

public abstract class SafeBrowsingListener {
    public abstract void onUnsafeUrl(Context context, String url);

    public abstract void onUrlChecked(Context context, boolean safe);

    public abstract void onSafeUrl(Context context, String url);
}
