/*
 * Click listener that opens the internal web view through the shared InternalWebViewLauncher,
 * using the clicked view's context so no context needs to be stored.
 */
package com.peltara.utils;

import android.content.Context;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        final Context context = view.getContext();
        InternalWebViewLauncher.getInstance().open(context);
    }

}
