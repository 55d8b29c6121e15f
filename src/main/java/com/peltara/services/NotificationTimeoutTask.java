/*
 * Timer task that refreshes the notification service's general status when it fires. It catches
 * and logs any exception, because an uncaught one would kill the Timer thread and its later tasks.
 */
package com.peltara.services;

import java.util.TimerTask;

class NotificationTimeoutTask extends TimerTask {
    final NotificationService service;

    NotificationTimeoutTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.showGeneralStatus();
        } catch (Exception e) {
            NotificationService.LOG.error("timeout showGeneralStatus", e);
        }
    }
}
