/*
 * Timer task that runs the owner's work on each tick until the elapsedRealtime deadline passes,
 * then cancels its whole timer, including other tasks on it.
 */
package com.peltara.utils;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    final BackgroundWorker owner;
    final long deadline;
    final Timer timer;

    TimeoutTask(BackgroundWorker owner, long deadline, Timer timer)
    {
        this.owner = owner;
        this.deadline = deadline;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        if (SystemClock.elapsedRealtime() < deadline)
            owner.doWork();
        else
            timer.cancel();
    }
}
