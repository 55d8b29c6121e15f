package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Offers the identity of the carrier preset, for tests of its flows.
 */
class CarrierPresetDialog {
    final Context context;

    CarrierPresetDialog(Context context) {
        this.context = context;
    }

    AlertDialog.Builder build() {
        return new AlertDialog.Builder(context)
                .setTitle("Carrier preset")
                .setMessage("Use the KDDI test identity?")
                .setPositiveButton("KDDI", new CarrierPresetClickListener(this))
                .setNegativeButton("Cancel", null);
    }
}
