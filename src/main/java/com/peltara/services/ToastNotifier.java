package com.peltara.services;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast for longer than a toast lasts, by showing it again each second of the time.
 */
public class ToastNotifier {

    public void show(Context context, CharSequence text, long durationMs) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        new ToastCountDownTimer(this, durationMs, 1000, toast).start();
    }
}
