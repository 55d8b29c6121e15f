/*
 * Sets the test UID override from the trimmed text field.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

class TestUidClickListener implements DialogInterface.OnClickListener {
    final TestUidDialog dialog;
    final EditText editText;

    TestUidClickListener(TestUidDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String uid = editText.getText().toString().trim();
        // Empty or whitespace-only input passes null, which clears the override; any other text is
        // stored trimmed, so surrounding spaces are dropped.
        if (org.apache.commons.lang.StringUtils.isEmpty(uid))
            DebugSettingsActivity.setTestUid(null);
        else
            DebugSettingsActivity.setTestUid(uid);
    }
}
