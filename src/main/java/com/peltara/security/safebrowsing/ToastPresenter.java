/*
 * Shows a toast with the safe_browsing_toast layout, putting the message into its text view with
 * the given duration. As a Runnable it can be posted to a Looper thread, which Android requires
 * for creating and showing a Toast.
 */
package com.peltara.security.safebrowsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltara.gadgetguardian.R;

class ToastPresenter implements Runnable {
    final SafeBrowsingManager owner;
    final Context context;
    final CharSequence message;
    final int duration;

    ToastPresenter(SafeBrowsingManager owner, Context context, CharSequence message, int duration) {
        this.owner = owner;
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        final Toast toast = new Toast(context);

        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates with a null parent, so the view is not attached anywhere until the toast shows
        // it.
        View toastView = inflator.inflate(R.layout.safe_browsing_toast, null);

        TextView messageView = (TextView) toastView.findViewById(R.id.text);
        messageView.setText(message);

        // The duration is passed straight to Toast.setDuration, so it should be Toast.LENGTH_SHORT
        // or LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(toastView);

        toast.show();
    }
}
