package com.peltara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltara.analytics.ActivationListener;
import com.peltara.branding.BrandingType;
import com.peltara.branding.StrategyRegistry;
import com.peltara.events2.DispatchException;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.gadgetguardian.R;
import com.peltara.lookoutcam.CameraCapture;
import com.peltara.lookoutcam.LookoutCam;
import com.peltara.theft.event.TheftAlertListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives device-admin broadcasts. Listener lists are static, so they are shared by every
 * receiver instance.
 */
public class DeviceAdminReceiver extends BroadcastReceiver
{

    public DeviceAdminReceiver()
    {
    }

    public static boolean addDisableListener(LifecycleCallback lifecyclecallback)
    {
        return disableListeners.add(lifecyclecallback);
    }

    public static void clearEnableListeners()
    {
        enableListeners.clear();
    }

    /**
     * Runs onFinish on each disable listener before the warning text is chosen. The theft-alerts
     * rollout flag picks the text, and so does the branding when that flag is on.
     */
    private static String getDisableWarning(Context context, Intent intent)
    {
        java.util.Iterator iterator = disableListeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ((LifecycleCallback)iterator.next()).onFinish();
        } while(true);
        if(FeatureManager.getInstance().isEnabled(FeatureFlag.THEFT_ALERTS_ROLLOUT))
        {
            BrandingType brandingtype = (new StrategyRegistry()).getActiveBrandingType();
            int i;
            if(brandingtype == BrandingType.BBSS)
                i = R.string.bbss_device_admin_disable_warning;
            else
                i = R.string.device_admin_disable_warning_theft_alerts;
            return context.getString(i);
        } else
        {
            return context.getString(R.string.device_admin_disable_warning);
        }
    }

    /**
     * Disable listeners get onStart here. They stay registered after this, unlike enable
     * listeners.
     */
    public static void handleDisabled(Context context, Intent intent)
    {
        java.util.Iterator iterator = disableListeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ((LifecycleCallback)iterator.next()).onStart();
        } while(true);
        ActivationListener.getInstance().trackEvent("Device Admin Enabled", Boolean.valueOf(false));
    }

    /**
     * Each enable listener fires once, then the list is cleared. A later enable therefore reaches
     * only listeners added after this call.
     */
    public static void handleEnabled(Context context, Intent intent)
    {
        java.util.Iterator iterator = enableListeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ((CompletionCallback)iterator.next()).onComplete();
        } while(true);
        clearEnableListeners();
        ActivationListener.getInstance().trackEvent("Device Admin Enabled", Boolean.valueOf(true));
    }

    private static void handlePasswordChanged(Context context, Intent intent)
    {
    }

    /**
     * Acts only while the capture count is below 1. With theft alerts on, a dispatch failure is
     * logged and swallowed. Otherwise a running camera is stopped. The camera is released on both
     * paths.
     */
    private static void handlePasswordFailed(Context context, Intent intent)
    {
        if(CameraCapture.getInstance().getCount() < 1)
        {
            if(FeatureManager.getInstance().isEnabled(FeatureFlag.THEFT_ALERTS_ROLLOUT))
                try
                {
                    TheftAlertListener.getInstance().trigger(null, false);
                }
                catch(DispatchException dispatchexception)
                {
                    AppLogger.logError((new StringBuilder()).append(TheftAlertListener.TAG).append("Could not get TheftAlertListener instance").toString(), dispatchexception);
                }
            else
            if(CameraCapture.getInstance().isRunning())
                CameraCapture.getInstance().stop();
            CameraCapture.getInstance().release();
        }
    }

    /**
     * Only when app services are not ready is the camera deactivated and released.
     */
    private static void handlePasswordSucceeded(Context context, Intent intent)
    {
        if(!AppServices.getInstance().isReady())
        {
            LookoutCam.setActive(context, false);
            CameraCapture.getInstance().release();
        }
    }

    public static boolean removeDisableListener(LifecycleCallback lifecyclecallback)
    {
        return disableListeners.remove(lifecyclecallback);
    }

    /**
     * The action strings are the platform's device-admin broadcast actions. Any other action is
     * ignored.
     */
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if("android.app.action.ACTION_PASSWORD_CHANGED".equals(s))
            handlePasswordChanged(context, intent);
        else
        if("android.app.action.ACTION_PASSWORD_FAILED".equals(s))
            handlePasswordFailed(context, intent);
        else
        if("android.app.action.ACTION_PASSWORD_SUCCEEDED".equals(s))
            handlePasswordSucceeded(context, intent);
        else
        if("android.app.action.DEVICE_ADMIN_ENABLED".equals(s))
            handleEnabled(context, intent);
        else
        if("android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED".equals(s))
        {
            // For a disable request, the platform reads DISABLE_WARNING from the result extras and
            // shows it to the user before disabling.
            String s1 = getDisableWarning(context, intent);
            if(s1 != null)
                getResultExtras(true).putCharSequence("android.app.extra.DISABLE_WARNING", s1);
        } else
        if("android.app.action.DEVICE_ADMIN_DISABLED".equals(s))
            handleDisabled(context, intent);
    }

    public static boolean addEnableListener(CompletionCallback completioncallback)
    {
        return enableListeners.add(completioncallback);
    }

    /**
     * Copy-on-write lists let a listener be added or removed while another thread iterates,
     * without ConcurrentModificationException.
     */
    private static final List enableListeners = new CopyOnWriteArrayList();
    private static final List disableListeners = new CopyOnWriteArrayList();

}
