/*
 * Sets the secondary test UID override from the trimmed text field.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

class TestSecondaryUidClickListener implements DialogInterface.OnClickListener {
    final TestUidDialog dialog;
    final EditText editText;

    TestSecondaryUidClickListener(TestUidDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String uid = editText.getText().toString().trim();
        // Empty or whitespace-only input clears the override by passing null instead of an empty
        // string; any other text is stored trimmed.
        if(org.apache.commons.lang.StringUtils.isEmpty(uid))
            DebugSettingsActivity.setTestSecondaryUid(null);
        else
            DebugSettingsActivity.setTestSecondaryUid(uid);
    }
}
