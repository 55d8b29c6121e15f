package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

/**
 * The dialog of the recurring update check: sets its delay in milliseconds, or goes back to the
 * default one.
 */
class DebugAlertHolder {
    final Context context;

    DebugAlertHolder(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("Delay in ms");
        return new AlertDialog.Builder(context)
                .setTitle("Recurring update check")
                .setView(editText)
                .setPositiveButton("Set", new RecurringUpdateSetListener(editText, context))
                .setNeutralButton("Default", new RecurringUpdateResetListener(PreferenceManager.getDefaultSharedPreferences(context), context))
                .setNegativeButton("Reset configuration", new AlertHolderUpdatesResetListener(this));
    }
}
