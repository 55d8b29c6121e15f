/*
 * Debug preference handler that swaps the app's billing singletons for a scripted test service.
 * Each change first tears down any previous debug service and clears the BillingClient singleton.
 * Unless the chosen value is "Off", it then builds a fresh service and client that share one
 * single-thread executor, stop task and notifier, and sets which billing step should fail. The
 * linked checkbox is unchecked after every change.
 */
package com.peltara.debug;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.billing.android.BillingClient;
import com.peltara.billing.android.BillingNotifier;
import com.peltara.billing.android.BillingReceiver;
import com.peltara.billing.android.BillingResponseStub;
import com.peltara.billing.android.BillingService;
import com.peltara.billing.android.DebugBillingService;
import com.peltara.billing.android.ResponseCode;
import com.peltara.billing.android.ServiceStopTask;

import java.util.concurrent.ScheduledThreadPoolExecutor;

class BillingTestPreferenceListener implements
    android.preference.Preference.OnPreferenceChangeListener
{

  BillingTestPreferenceListener(DebugSettingsActivity debugsettingsactivity,
      CheckBoxPreference checkboxpreference)
  {
    activity = debugsettingsactivity;
    checkBox = checkboxpreference;
  }

  public boolean onPreferenceChange(Preference preference, Object obj)
  {
    resetBillingService();
    // Any value other than "Off" installs a debug billing service that fails at the chosen step
    if (!obj.equals("Off")) {
      DebugBillingService debugbillingservice = createTestBillingService();
      // This runs after createTestBillingService, so the fixed nonce lands on the newly installed
      // client, not on the one cleared by resetBillingService.
      BillingClient.getInstance().setNonce(12345678L);
      // Each flag is true unless the value names that step; for example "Fail on Send
      // Confirmation" gives supported, an OK purchase response, purchase information true and
      // confirmation false.
      debugbillingservice.setSupported(!obj.equals("Fail on Is Supported"));
      ResponseCode responsecode;
      if (obj.equals("Fail on Purchase Request"))
      {
        responsecode = ResponseCode.ERROR;
      } else
      {
        responsecode = ResponseCode.OK;
      }
      debugbillingservice.setPurchaseResponse(responsecode, true);
      debugbillingservice.setPurchaseInformationResult(!obj.equals("Fail on Get Purchase Information"), false);
      debugbillingservice.setConfirmationResult(!obj.equals("Fail on Send Confirmation"));
    }
    // Reached for "Off" too; returning true lets the preference keep the new value.
    checkBox.setChecked(false);
    return true;
  }

  /**
   * An installed DebugBillingService is shut down before its singleton is cleared; if the shutdown
   * is interrupted, the error is logged and that service stays installed. The client nonce is
   * zeroed and the client singleton cleared either way.
   */
  private void resetBillingService()
  {
    BillingService billingservice = BillingService.getInstance();
    if (billingservice instanceof DebugBillingService)
    {
      try
      {
        ((DebugBillingService)billingservice).shutdown(5);
        BillingService.setInstance(null);
      }
      catch (InterruptedException interruptedexception)
      {
        AppLogger.logError("Failed to shutdown DebugBillingService", interruptedexception);
      }
    }
    BillingClient.getInstance().setNonce(0L);
    BillingClient.setInstance(null);
  }

  private DebugBillingService createTestBillingService()
  {
    // One worker thread, shared by the response stub and the service, so their scheduled tasks run
    // one at a time.
    ScheduledThreadPoolExecutor scheduledthreadpoolexecutor = new ScheduledThreadPoolExecutor(1);
    scheduledthreadpoolexecutor.setMaximumPoolSize(1);
    ServiceStopTask servicestoptask = new ServiceStopTask();
    BillingNotifier billingnotifier = new BillingNotifier();
    // The same ServiceStopTask and BillingNotifier instances go to the receiver, the service and
    // the client, tying the three together.
    BillingReceiver billingreceiver = new BillingReceiver(servicestoptask, billingnotifier);
    BillingResponseStub billingresponsestub = new BillingResponseStub(scheduledthreadpoolexecutor, billingreceiver);
    DebugBillingService debugbillingservice = new DebugBillingService(LookoutApplication.getContext(), scheduledthreadpoolexecutor, servicestoptask, billingresponsestub, 60000L, 30000L);
    BillingService.setInstance(debugbillingservice);
    BillingClient.setInstance(new BillingClient(LookoutApplication.getContext(), servicestoptask, billingnotifier));
    return debugbillingservice;
  }

  final DebugSettingsActivity activity;
  final CheckBoxPreference checkBox;
}
