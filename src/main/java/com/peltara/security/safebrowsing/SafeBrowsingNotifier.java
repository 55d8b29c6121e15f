package com.peltara.security.safebrowsing;

import android.content.Context;

import com.peltara.app.Environment;
import com.peltara.gadgetguardian.R;

/**
 * Notifies the user of an unsafe URL; the notification goes when a safe URL is visited.
 */
public class SafeBrowsingNotifier extends SafeBrowsingListener {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SafeBrowsingNotifier.class);

    private String shownUrl;

    @Override
    public void onUrlChecked(Context context, boolean safe) {
        LOG.debug("URL checked, safe: " + safe);
    }

    @Override
    public void onUnsafeUrl(Context context, String url) {
        shownUrl = url;
        Environment.getInstance().getNotificationProvider().showDetailed(context, url,
                context.getString(R.string.safe_browsing_unsafe_title), null);
    }

    @Override
    public void onSafeUrl(Context context, String url) {
        if (shownUrl != null) {
            Environment.getInstance().getNotificationProvider().cancel(shownUrl);
            shownUrl = null;
        }
    }
}
