/*
 * Dialog button handler that takes no action on click, holding a PurchaseDialog reference.
 */
package com.peltara.utils;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final PurchaseDialog owner;

    NoOpClickListener(PurchaseDialog owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        //no-op
    }
}
