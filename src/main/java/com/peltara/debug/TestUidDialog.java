package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for a test identity: the text entered becomes the test uid, the secondary uid or the
 * secure token, by the button pressed. A tap on the field clears it.
 */
class TestUidDialog {
    final Context context;

    TestUidDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        editText.setOnClickListener(new ClearTextOnClickListener());
        return new AlertDialog.Builder(context)
                .setTitle("Test UID")
                .setView(editText)
                .setPositiveButton("UID", new TestUidClickListener(this, editText))
                .setNeutralButton("Secondary UID", new TestSecondaryUidClickListener(this, editText))
                .setNegativeButton("Secure token", new TestSecureTokenClickListener(this, editText));
    }
}
