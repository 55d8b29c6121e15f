/*
 * Runnable that, when run, registers a new LockListener with its controller's stopCallbacks.
 */
package com.peltara.handlers;

class LockRegistration implements Runnable {
    final LockController owner;

    LockRegistration(LockController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.stopCallbacks.register(new LockListener(this));
    }

}
