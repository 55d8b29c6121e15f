/*
 * Dialog button handler that dismisses the dialog, then finishes the owning fragment's activity
 * unless the fragment has none.
 */
package com.peltara.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final WebViewFragment owner;

    DismissClickListener(WebViewFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.dismiss();

        if ( owner.getActivity() != null )
            owner.getActivity().finish();
    }
}
