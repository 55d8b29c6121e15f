/*
 * Decides how queued warnings are presented. When more than one queued warning is blocking, all
 * the blocking ones go to the handler as a list; otherwise the head of the queue is dispatched by
 * its type. It only reads the queue and never removes anything from it.
 */
package com.peltara.security.warning;

import com.peltara.BuildFlags;

public class WarningDispatcher {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory
            .getLogger(WarningDispatcher.class);
    private final WarningHandler handler;
    private final WarningScreen screen;
    private final WarningQueue queue;

    public WarningDispatcher(WarningHandler handler, WarningScreen screen, WarningQueue queue) {
        this.handler = handler;
        this.screen = screen;
        this.queue = queue;
    }

    public void dispatchCurrentEvent() {
        // With more than one blocking warning, all of them are handled together.
        if (queue.countBlocking() > 1) {
            LOG.info("Multiple detections for WarnOfThreat");
            handler.showWarnings(queue.getBlocking());
            return;
        }

        // With zero or one blocking warning, the head is used even when it is not the blocking
        // one: a queue holding a privacy-report app warning followed by a file warning dispatches
        // the app warning.
        Warning w = queue.peek();

        if (w == null) {
            LOG.warn("Cannot handle null data");
            screen.finishWarnings();
        } else {
            // The queue size is logged only in internal builds.
            if (BuildFlags.isInternalBuild()) {
                LOG.info("handleCurrentEvent " + w +
                        ", remaining queue size is " + queue.size());
            }
            dispatchWarning(w);
        }
    }

    private void dispatchWarning(Warning w) {
        if (w instanceof AppWarning) {
            AppWarning warning = (AppWarning) w;
            if (warning.isBlocking()) {
                handler.showBlockingAppWarning(warning);
            } else {
                handler.showAppWarning(warning);
            }
        } else if (w instanceof FileWarning) {
            FileWarning warning = (FileWarning) w;
            handler.showFileWarning(warning);
        } else if (w instanceof SmsWarning) {
            SmsWarning warning = (SmsWarning) w;
            handler.showSmsWarning(warning);
        } else {
            LOG.error("Unhandled data " + w);
            screen.showWarning(w);
        }
    }

}
