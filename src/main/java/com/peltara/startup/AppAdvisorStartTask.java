package com.peltara.startup;

import android.content.Context;

import com.peltara.appadvisor.AppAdvisor;

/**
 * Starts the privacy advisor, which builds its buckets once the privacy feature is on.
 */
public class AppAdvisorStartTask extends StartupTask {

    @Override
    public void onThreadStart(Context context) {
        AppAdvisor.getInstance().start(context);
    }
}
