package com.peltara.feature;

import android.os.Handler;

import com.peltara.AppLogger;
import com.peltara.FeatureManager;
import com.peltara.UriListener;
import com.peltara.analytics.ActivationListener;
import com.peltara.core.threads.ThreadHelper;

public class ServerFlag extends FeatureFlag {
    final UriListener belongsListener = new BelongsListener(this);
    final UriListener allFeaturesListener = new AllFeaturesListener(this);
    final String remoteKey;

    /*
     * Construct a server flag. The remoteKey is appended to ./flexilis/features/ to listen for
     * the server's decision on this feature.
     */
    public ServerFlag(String name, String remoteKey) {
        super(name);
        // remoteKey must be set before the post below, because the registrar reads it to build the
        // listener URI.
        this.remoteKey = remoteKey;


        // Registration runs later on the ThreadHelper looper, so no listener is active when the
        // constructor returns.
        new Handler(ThreadHelper.getLooper()).post(new FeatureRegistrar(this));
    }

    /*
     * Returns whether the device belongs to the feature according to the feature manager.
     */
    @Override
    boolean belongs() {
        return FeatureManager.getInstance().isFeatureEnabled(remoteKey);
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public void applyFeature() {
        // Subclasses call this first, so the log line and the activation notice come before each
        // subclass side effect.
        AppLogger.logInfo("Belongs=" + (belongs() ? " true " : "false ") + getName() + " " + remoteKey);
        ActivationListener.getInstance().onFeatureChanged();
    }

    protected void logState() {
        // Logs the same line as applyFeature but does not notify the activation listener.
        AppLogger.logInfo("Belongs=" + (belongs() ? " true " : "false ") + getName() + " " + remoteKey);
    }

}
