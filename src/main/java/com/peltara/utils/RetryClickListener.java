/*
 * Retries a web page load from a dialog button: clears the fragment's retry flag and cache,
 * reloads its current URL, and shows the loading dialog when an activity exists.
 */
package com.peltara.utils;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final WebViewFragment owner;

    RetryClickListener(WebViewFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        owner.setRetry(false);
        owner.clearCache(true);
        owner.loadUrl(owner.url.toString());
        if ( owner.getActivity() != null )
        {
            ProgressDialogHelper.showLoading(owner.getActivity());
        }
    }
}
