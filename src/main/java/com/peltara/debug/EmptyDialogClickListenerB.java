/*
 * Button handler for PhoneNumberDialog whose click does nothing; it keeps a reference to the
 * dialog but never uses it.
 */
package com.peltara.debug;

import android.content.DialogInterface;

class EmptyDialogClickListenerB implements DialogInterface.OnClickListener {
    final PhoneNumberDialog dialog;

    EmptyDialogClickListenerB(PhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
