package com.peltara.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each newly installed app to InstallReceiverService (registered by the app advisor). An app
 * updated in place is no new app.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            context.startService(new Intent(context, InstallReceiverService.class).setData(intent.getData()));
        }
    }
}
