package com.peltara.appmetadata.store.task;

import com.peltara.appmetadata.store.action.report.InitReportAction;

import org.a.b_2;
import org.a.c;

public class InitReportRunnable implements Runnable {
    private static final b_2 logger = c.a(InitReportRunnable.class);

    @Override
    public void run() {
        // Every exception is caught and logged, so none escapes to whatever runs this.
        try {
            new InitReportAction().execute();
        } catch (Exception e) {
            logger.d("Unexpected error in init call", e);
        }
    }

}
