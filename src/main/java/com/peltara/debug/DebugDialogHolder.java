package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

/**
 * The dialog of the early update check: sets its delay in milliseconds, or goes back to the
 * default one.
 */
class DebugDialogHolder {
    final Context context;

    DebugDialogHolder(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("Delay in ms");
        return new AlertDialog.Builder(context)
                .setTitle("Early update check")
                .setView(editText)
                .setPositiveButton("Set", new EarlyUpdateSetListener(editText, context))
                .setNeutralButton("Default", new EarlyUpdateResetListener(PreferenceManager.getDefaultSharedPreferences(context), context))
                .setNegativeButton("Reset configuration", new HolderUpdatesResetListener(this));
    }
}
