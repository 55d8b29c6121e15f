package com.peltara.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.peltara.gadgetguardian.R;

public class ProgressDialogHelper
{
    /**
     * One dialog is shared across the app, so showing from a second context while one is visible
     * does nothing.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows a loading dialog if non is visible yet.
     */
    public static void showLoading(Context ctx)
    {
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = ProgressDialog.show(ctx, "", ctx.getString(R.string.webview_loading),
                true);
        }
    }

    /**
     * Dismisses the loading dialog
     *
     * @return true if it will dismisses the dialog, false if no dialog is dismissed
     */
    public static boolean dismissLoading()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            try
            {
                // dismiss can throw IllegalArgumentException once its window is gone; this method
                // still returns true.
                progressDialog.dismiss();
            }
            catch (IllegalArgumentException ex)
            {
                // odd case, dialog is somehow disappeared during screen
                // rotate
                InternalWebViewLauncher.LOG.info("Dialog disappeared somehow... Probably due to rotation.", ex);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

}
