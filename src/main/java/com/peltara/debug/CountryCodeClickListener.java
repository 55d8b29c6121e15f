/*
 * Dialog button handler that sets the country code override from the trimmed text field.
 */
package com.peltara.debug;

import android.content.DialogInterface;
import android.widget.EditText;

class CountryCodeClickListener implements DialogInterface.OnClickListener {
    final CountryCodeDialog dialog;
    final EditText editText;

    CountryCodeClickListener(CountryCodeDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String cc = editText.getText().toString().trim();
        // Empty input or the literal OTHER is ignored, which leaves the previous country code in
        // place.
        if (!org.apache.commons.lang.StringUtils.isEmpty(cc) && !"OTHER".equals(cc))
            DebugSettingsActivity.setCountryCode(cc);
    }
}
