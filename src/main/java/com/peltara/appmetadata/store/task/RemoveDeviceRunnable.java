package com.peltara.appmetadata.store.task;

import com.peltara.appmetadata.store.action.report.RemoveReportAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveDeviceRunnable implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(RemoveDeviceRunnable.class);

    @Override
    public void run() {
        // Every exception is caught and logged, so none escapes to whatever runs this.
        try {
            new RemoveReportAction().execute();
        } catch (Exception e) {
            logger.error("Unexpected error in remove device call", e);
        }
    }

}
