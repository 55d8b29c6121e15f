/*
 * Runnable that shows its message as a long toast through the application context; Android toasts
 * need a thread with a Looper, so it must run on such a thread, typically the main one.
 */
package com.peltara.kddi;

import android.widget.Toast;

import com.peltara.LookoutApplication;

class ToastTask implements Runnable {

    final LinkService owner;
    final String message;

    ToastTask(LinkService owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(LookoutApplication.getContext(),
                message, Toast.LENGTH_LONG).show();
    }

}
