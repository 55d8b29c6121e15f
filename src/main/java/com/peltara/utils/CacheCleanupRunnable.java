/*
 * Binds a CacheManager and a Context at construction; running it only passes that context to the
 * manager's cleanUp, on whichever thread executes the runnable.
 */
package com.peltara.utils;

import android.content.Context;

/**
 * Executes the <code>cleanUp</code> method of the <code>CacheManager</code> class.
 */
class CacheCleanupRunnable implements Runnable
{

    final CacheManager            owner;
    final Context                 context;

    CacheCleanupRunnable( final CacheManager owner, final Context context )
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run()
    {
        owner.cleanUp( context );
    }

}
