/*
 * Runnable that calls performAction(1) on the LockController it was built with.
 */
package com.peltara.handlers;

class ActionTask implements Runnable {
    final LockController owner;

    ActionTask(LockController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.performAction(1);
    }

}
