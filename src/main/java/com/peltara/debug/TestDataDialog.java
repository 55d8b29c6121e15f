package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for a line of test data for the init info log.
 */
class TestDataDialog {
    final Context context;

    TestDataDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        return new AlertDialog.Builder(context)
                .setTitle("Test data")
                .setView(editText)
                .setPositiveButton("Log", new SetTestDataClickListener(this, editText))
                .setNegativeButton("Cancel", new EmptyDialogClickListener(this));
    }
}
