package com.peltara.appmetadata.store.task;

import com.peltara.appmetadata.store.action.report.RemoveReportAction;

import org.a.b_2;
import org.a.c;

public class RemoveDeviceRunnable implements Runnable {
    private static final b_2 logger = c.a(RemoveDeviceRunnable.class);

    @Override
    public void run() {
        // Every exception is caught and logged, so none escapes to whatever runs this.
        try {
            new RemoveReportAction().execute();
        } catch (Exception e) {
            logger.d("Unexpected error in remove device call", e);
        }
    }

}
