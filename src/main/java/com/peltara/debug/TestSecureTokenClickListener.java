/*
 * Stores the trimmed secure token from the text field and logs whether the token was cleared or is
 * now used for header enrichment.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

import com.peltara.AppLogger;

class TestSecureTokenClickListener implements DialogInterface.OnClickListener {
    final TestUidDialog dialog;
    final EditText editText;

    TestSecureTokenClickListener(TestUidDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String secureToken = this.editText.getText().toString().trim();
        // Unlike the UID handlers, this stores a blank token as the empty string rather than as
        // null.
        DebugSettingsActivity.setSecureToken(secureToken);
        // isBlank only chooses which message is logged, because the value has already been stored
        // above.
        if(org.apache.commons.lang.StringUtils.isBlank(secureToken))
            AppLogger.logInfo("Test uid secure token cleared [" + secureToken + "]");
        else
            AppLogger.logInfo("Test UID Secure Token used in header enrichment: [" + secureToken + "]");
    }
}
