/*
 * Copies the raw, untrimmed text field contents into DebugSettingsActivity's static test phone
 * number and logs the value.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

import com.peltara.AppLogger;

class TestPhoneNumberClickListener implements DialogInterface.OnClickListener {
    final PhoneNumberDialog dialog;
    final EditText editText;

    TestPhoneNumberClickListener(PhoneNumberDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Because the field is static, the number stays set for the rest of the process rather
        // than only for this dialog.
        DebugSettingsActivity.testPhoneNumber = editText.getText().toString();
        AppLogger.logInfo("We're going to send test phone number [" + DebugSettingsActivity.testPhoneNumber + "]");
    }
}
