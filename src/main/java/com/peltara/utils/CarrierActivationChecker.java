package com.peltara.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.peltara.events.Event;
import com.peltara.events.EventStore;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;

import java.util.GregorianCalendar;

/**
 * Checks the current activation state of Carrier Billing.
 * <p/>
 * The value is lazily evaluated and then cached. To change the state,
 * call the <code>refreshState</code> method.
 *
 */
public class CarrierActivationChecker
{

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(CarrierActivationChecker.class);
    /**
     * GregorianCalendar months are zero-based, so the middle argument is one less than the
     * calendar month.
     */
    public static final GregorianCalendar CUTOFF_DATE  =  new GregorianCalendar(2013, 9, 19);

    private static CarrierActivationChecker instance = null;

    /**
     * volatile so getState sees the latest result from a refresh on another thread without
     * locking.
     */
    private volatile CarrierState state = CarrierState.NOT_CALCULATED;

    public static synchronized CarrierActivationChecker getInstance()
    {
        if (instance == null)
        {
            instance = new CarrierActivationChecker();
        }
        return instance;
    }

    /**
     * @return the current activation state of device
     */
    public CarrierState getState()
    {
        return state;
    }

    /**
     * If the device is supported, return true if the device is activated.
     * Otherwise, return false.
     * @param context
     * @return Whether the user has Carrier Billing activated
     */
    public boolean isCarrierActivated(Context context)
    {
        // Blocks on a server lookup. JUMP and MOBSEC both count as activated; only NOT_FOUND does
        // not.
        if (DeviceUtils.getInstance().isSupportedDevice(context))
        {
            refreshState();
            return (getState() != CarrierState.NOT_FOUND);
        }

        return false;
    }

    /**
     * Checks if user is activated for carrier billing.
     * Stores result in class variable. If you do not want to block, run in background.
     * This should never be called from the UI thread.
     */
    public void refreshState()
    {

        // This check only logs; the lookup below still runs on whichever thread calls.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        {
            LOG.error("Call to search the message made on UI thread, returning old result");
        }

        // Locking makes concurrent refreshes run one lookup at a time.
        synchronized (this)
        {
            this.state = queryActivationState();
        }
    }

    /**
     * Looks up the activation response. A response containing JUMP means the device is
     * set up for JUMP, any other response means mobile security, no response means not found.
     *
     * @return {@link CarrierState}
     */
    private CarrierState queryActivationState()
    {
        CarrierState state;
        String resultsFromServer = ServerLookup.getInstance().lookup("https://www.vendor.example/billing-activate");

        if (resultsFromServer == null)
        {
            state = CarrierState.NOT_FOUND;
        }
        else if  (resultsFromServer.contains("JUMP"))
        {
            state = CarrierState.JUMP;
        }
        else
        {
            state = CarrierState.MOBSEC;
        }
        return state;
    }

    /**
     * Checks if the current date of the device is before the Carrierbilling activation cutoff date.
     *
     * @param context
     * @return result
     */
    public boolean isBeforeCutoff(Context context)
    {
        // Strictly before: a current date equal to CUTOFF_DATE returns false.
        return DateUtils.getCurrentDate(context).before(CUTOFF_DATE);
    }

    /**
     * Determines if the device is supported and the JUMP feature is enabled.
     *
     * @param context - Context
     * @return boolean - true if the device can receive notifications
     */
    public boolean isCarrierEventEligible(Context context)
    {
        return DeviceUtils.getInstance().isSupportedDevice(context)
            && FeatureManager.getInstance().isEnabled(FeatureFlag.JUMP);
    }

    /**
     * Events should only be recorded once, so only
     * record event if none exist. If one exists, then
     * ignore.
     *
     * @param context context
     */
    public void recordAlertEvent(Context context)
    {
        recordEvent(context, 800);
    }

    /**
     * Events should only be recorded once, so only
     * record event if none exist. If one exists, then
     * ignore.
     *
     * @param context context
     */
    public void recordPromptEvent(Context context)
    {
        recordEvent(context, 801);
    }

    /**
     * Record the event of a certain type.
     *
     * @param context context
     * @param type type of event (800 alert, 801 prompt)
     */
    public void recordEvent(Context context, int type)
    {
        if (DeviceUtils.getInstance().isSupportedDevice(context))
        {
            Cursor c = null;
            try
            {
                // Only whether any row exists matters here; the ordering does not affect that
                // check.
                c = EventStore.getInstance().queryEvents("type = " + type,
                        null, null, null, "timestamp DESC");
            }
            catch (Exception e)
            {
                LOG.error("Unable to get event Cursor", e);
                // A failed query records nothing, so the event may be saved on a later call.
                return;
            }

            // Saves only when no event of this type exists yet.
            if (!c.moveToFirst())
            {
                EventStore.getInstance().saveEvent(new Event(type));
            }
        }
    }
}
