package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for the country code sent in place of the device's.
 */
class CountryCodeDialog {
    final Context context;

    CountryCodeDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        return new AlertDialog.Builder(context)
                .setTitle("Country code")
                .setView(editText)
                .setPositiveButton("Set", new CountryCodeClickListener(this, editText))
                .setNeutralButton("Reset configuration", new UpdatesResetListener())
                .setNegativeButton("Cancel", null);
    }
}
