/*
 * Runnable that finishes a coordinator's ScanJob and records the message with ThreatStatusManager.
 * Then it has the job save and notify the threats for that message, in that order.
 */
package com.peltara.security.sms;

class ScanFinishTask implements Runnable {

    final SmsScanCoordinator job;

    ScanFinishTask(final SmsScanCoordinator job) {
        this.job = job;
    }

    public void run() {
        this.job.scanner.finish();
        
        ThreatStatusManager.getInstance().addMessage(this.job.scanRequest);

        this.job.scanner.saveThreats(this.job.scanRequest);
        this.job.scanner.notifyThreats(this.job.scanRequest);
    }
}
