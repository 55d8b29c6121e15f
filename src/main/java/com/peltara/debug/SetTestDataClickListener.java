/*
 * Dialog button handler that passes the text field's contents to DebugInitInfo.log as entered,
 * untrimmed and possibly empty.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

class SetTestDataClickListener implements DialogInterface.OnClickListener {
    final TestDataDialog dialog;
    final EditText editText;

    SetTestDataClickListener(TestDataDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DebugInitInfo.log(editText.getText().toString());
    }
}
