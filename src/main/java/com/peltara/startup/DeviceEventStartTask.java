package com.peltara.startup;

import android.content.Context;

import com.peltara.theft.AlertReceiver;
import com.peltara.utils.SimChangeDetector;

public class DeviceEventStartTask extends StartupTask {
    @Override
    public void onThreadStart(Context context) {
        // Runs once per startup with the given context; a SIM replaced or removed is reported.
        AlertReceiver.reportSimChange(SimChangeDetector.getInstance().detectSimChange(context));
    }
}
