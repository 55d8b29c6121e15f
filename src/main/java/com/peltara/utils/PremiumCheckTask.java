package com.peltara.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.FlexilisJni;
import com.peltara.UriListenerRegistry;
import com.peltara.core.comm.commands.EmptyCommand;
import com.peltara.preload.PremiumSubscription;

/**
 * Asks the server for the premium state and waits for it on the URI bus. The answer closes the
 * screen that asked; no answer within the timeout ends in the "unable to connect" dialog.
 */
class PremiumCheckTask extends AsyncTask<Void, Void, Void> {

    static final long TIMEOUT_MILLIS = 30 * 1000L;
    static final String TRIAL_URI = "./flexilis/account/trial";

    final TrialManager manager;
    final Activity activity;
    volatile boolean done;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PremiumStateCallback callback = new PremiumStateCallback(this);
    private final PremiumTimeoutTask timeoutTask = new PremiumTimeoutTask(this);

    PremiumCheckTask(TrialManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogHelper.showLoading(activity);
        UriListenerRegistry.getInstance().registerListener(PremiumSubscription.PREMIUM_STATE_URI, callback);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    }

    /** Hands the question to the core and has it polled at once, so the answer comes within the timeout. */
    @Override
    protected Void doInBackground(Void... params) {
        send(PremiumSubscription.PREMIUM_STATE_URI);
        FlexilisJni.getInstance().FLXC_CMD_Poll();
        return null;
    }

    /**
     * Asks the server to start the trial.
     */
    void makeTrialRequest() {
        TrialManager.lastTrialTime = System.currentTimeMillis();
        send(TRIAL_URI);
    }

    private static void send(String uri) {
        try {
            AppServices.getCoreService().sendCommand(new EmptyCommand(uri, null));
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't send " + uri, e);
        }
    }

    /**
     * Ends the check and closes the screen that asked, on the main thread.
     */
    void finish() {
        done = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new PremiumFinishTask(this));
            return;
        }
        stop();
        activity.finish();
    }

    /**
     * Ends the check and leaves the screen open.
     */
    void cancel() {
        done = true;
        stop();
    }

    private void stop() {
        handler.removeCallbacks(timeoutTask);
        UriListenerRegistry.getInstance().unregisterListener(PremiumSubscription.PREMIUM_STATE_URI, callback);
        ProgressDialogHelper.dismissLoading();
    }
}
