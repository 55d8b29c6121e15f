/*
 * Named thread that makes the notification service show its general status once, logging any
 * exception instead of letting it end the thread uncaught.
 */
package com.peltara.services;

class NotificationThread extends Thread {
    final NotificationService service;

    NotificationThread(NotificationService service, String name) {
        super(name);
        this.service = service;
    }
    
    @Override
    public void run() {

    	try {
    		service.showGeneralStatus();
    	} catch (Exception ex) {
    		NotificationService.LOG.error("NotificationService", ex);
    	}
    	
    }
}
