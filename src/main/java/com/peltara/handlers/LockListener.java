/*
 * Lock stop callback added by LockRegistration. When stopped, it calls acquireCpuLock on the
 * owning controller's wakeLocks.
 */
package com.peltara.handlers;

import com.peltara.modules.lock.LockStopCallback;

class LockListener implements LockStopCallback {
    final LockRegistration registration;

    LockListener(LockRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onStopped() {
        registration.owner.wakeLocks.acquireCpuLock();
    }

}
