package com.peltara.kddi;

import android.content.Intent;

import com.peltara.services.ServiceHost;

class IntentTask implements Runnable {

    final LinkService owner;
    final Intent intent;
    final ServiceHost service;

    IntentTask(LinkService owner, Intent intent, ServiceHost service) {
        this.owner = owner;
        this.intent = intent;
        this.service = service;
    }

    @Override
    public void run() {
        // The finally block clears owner.busy and stops the latest start id even when a handler
        // throws; actions other than connect or disconnect are ignored but still stop the service.
        try {
            if (LinkService.ACTION_CONNECT.equals(intent.getAction()))
                owner.handleConnect(service, intent);
            else if (LinkService.ACTION_DISCONNECT.equals(intent.getAction()))
                owner.handleDisconnect(service, intent);
        } finally {
            synchronized (owner) {
                owner.busy = false;
                service.stopSelf(owner.lastStartId);
            }
        }
    }
}
