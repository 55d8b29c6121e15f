/*
 * Button handler for TestDataDialog whose click does nothing; it keeps a reference to the dialog
 * but never uses it.
 */
package com.peltara.debug;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final TestDataDialog dialog;

    EmptyDialogClickListener(TestDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
