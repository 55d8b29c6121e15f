/*
 * Count-down timer that shows the same toast again at every tick and once more when the count
 * ends, so it is redisplayed throughout startTime.
 */
package com.peltara.services;

import android.os.CountDownTimer;
import android.widget.Toast;

class ToastCountDownTimer extends CountDownTimer {
    final Toast toast;
    final ToastNotifier owner;

    ToastCountDownTimer(ToastNotifier owner, long startTime, long countDownInterval, Toast toast) {
        super(startTime, countDownInterval);
        this.owner = owner;
        this.toast = toast;
    }

    @Override
    public void onTick(long millisUntilFinished) {
	    toast.show();
    }

    @Override
    public void onFinish() {
	    toast.show();
    }
    
}
