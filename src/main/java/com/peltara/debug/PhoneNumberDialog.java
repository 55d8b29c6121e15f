package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the phone number sent in place of the device's.
 */
class PhoneNumberDialog {
    final Context context;

    PhoneNumberDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        return new AlertDialog.Builder(context)
                .setTitle("Test phone number")
                .setView(editText)
                .setPositiveButton("Set", new TestPhoneNumberClickListener(this, editText))
                .setNegativeButton("Cancel", new EmptyDialogClickListenerB(this));
    }
}
