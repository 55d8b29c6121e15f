/*
 * Dialog button handler that creates an AppWebView on the dialog's context, configures it for a
 * fixed beta page URL, and then loads that URL.
 */
package com.peltara.debug;

import android.content.DialogInterface;

import com.peltara.utils.AppWebView;

class OpenBetaPageClickListener implements DialogInterface.OnClickListener {
    final BetaDialog dialog;

    OpenBetaPageClickListener(BetaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String url = "https://beta.example/beta";

        AppWebView webView = new AppWebView(dialog.context);
        // configure runs before loadUrl, and both calls receive the same URL.
        webView.configure(url, 0L, false);
        webView.loadUrl(url);
    }
}
