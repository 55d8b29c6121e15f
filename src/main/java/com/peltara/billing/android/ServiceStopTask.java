package com.peltara.billing.android;

/**
 * Run when a purchase flow has ended: lets the billing service go, so the next request starts a
 * fresh one.
 */
public class ServiceStopTask implements Runnable {

    @Override
    public void run() {
        BillingService.getInstance().stop();
    }
}
