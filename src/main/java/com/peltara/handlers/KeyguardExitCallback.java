/*
 * Handles the result of a keyguard exit request for a LockController. If the exit failed, it
 * disables the controller's keyguard through KeyguardHelper. In either case it then runs the given
 * Runnable.
 */
package com.peltara.handlers;

import android.app.KeyguardManager;

import com.peltara.utils.KeyguardHelper;

class KeyguardExitCallback
        implements KeyguardManager.OnKeyguardExitResult
{
    final LockController owner;
    final Runnable onExit;

    KeyguardExitCallback(LockController controller, Runnable onExit)
    {
        this.owner = controller;
        this.onExit = onExit;
    }

    @Override
    public void onKeyguardExitResult(boolean success)
    {
        if (!success)
            KeyguardHelper.getInstance().disableKeyguard(this.owner.keyguard);
        this.onExit.run();
    }
}
