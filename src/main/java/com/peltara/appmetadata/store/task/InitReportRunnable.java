package com.peltara.appmetadata.store.task;

import com.peltara.appmetadata.store.action.report.InitReportAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitReportRunnable implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(InitReportRunnable.class);

    @Override
    public void run() {
        // Every exception is caught and logged, so none escapes to whatever runs this.
        try {
            new InitReportAction().execute();
        } catch (Exception e) {
            logger.error("Unexpected error in init call", e);
        }
    }

}
