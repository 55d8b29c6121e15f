/*
 * Timer task whose every run hands off to the cloudpush timer handler on the application-wide
 * AppServices singleton.
 */
package com.peltara.services;

import com.peltara.AppServices;

import java.util.TimerTask;

class CloudpushTimerTask extends TimerTask {
    final CloudpushService service;

    CloudpushTimerTask(CloudpushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AppServices.getInstance().onCloudpushTimer();
    }
}
