package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltara.PhoneInfo;

/**
 * A class for checking to see if the sim has been changed.
 * 
 * <p>
 * To get one use {@link #getInstance()}
 * </p>
 * 
 * <p>
 * The identity of the SIM is determined by its ICC serial number. If no change can be determined,
 * null is returned from {@link #detectSimChange(Context, SharedPreferences)}.
 * </p>
 * 
 */
public class SimChangeDetector {

  /** Logging interface */
  private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SimChangeDetector.class);

  private static SimChangeDetector instance = null;
  private Object lock = new Object();

  /**
   * Get an instance to the SimChangeDetector.
   * 
   * @return An instance to the Sim Change Detector
   */
  public static synchronized SimChangeDetector getInstance() {
    if (instance == null) {
      instance = new SimChangeDetector();
    }
    return instance;
  }

  /**
   * Detects if a new sim card is placed into the phone only if the identity of the sim card can be
   * determined.
   * 
   * @param context The context this is being executed from
   * @return the SimChangeEvent, or null if no change could be determined
   */
  public SimChangeEvent detectSimChange(Context context) {
    return detectSimChange(context, PreferenceManager.getDefaultSharedPreferences(context));
  }

  /**
   * Detects if a new sim card is placed into the phone only if the identity of the sim card can be
   * determined.
   * 
   * <p>
   * The identity of the SIM is determined by its ICC serial number. The current phone number and
   * serial are stored for later comparisons.
   * </p>
   * 
   * @param context The context of the calling method
   * @param pref An instance to the shared prefs
   * @return the SimChangeEvent, or null if no change could be determined
   */
  public SimChangeEvent detectSimChange(Context context, SharedPreferences pref) {
    SimChangeEvent event = null;

    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    final String oldPhoneNumber;
    final String oldSerial;

    synchronized (lock) {
      oldPhoneNumber = pref.getString("OLD_PHONE_NUMBER_KEY", null);
      oldSerial = pref.getString("OLD_SIM_SERIAL_KEY", null);
    }

    final String phoneNumber;
    final String serial;
    final int simState;
    // Any exception here returns null and leaves the stored values untouched.
    try {

      phoneNumber = PhoneInfo.getLine1Number(context);
      serial = tm.getSimSerialNumber();
      simState = tm.getSimState();
    }
    catch (Exception e) {
      LOG.info("Possible SecurityException in some devices irrespective of READ_PHONE_STATE permission " + e);
      return null;
    }

    // With no baseline yet, the current SIM is stored if its serial is known, and nothing is
    // reported. When shouldIgnoreSimChange is true, null is returned and nothing is stored.
    if (TextUtils.isEmpty(oldSerial)) {
      if (!TextUtils.isEmpty(serial)) {
        synchronized (lock) {
          SharedPreferences.Editor editor = pref.edit();
          editor.putString("OLD_PHONE_NUMBER_KEY", phoneNumber);
          editor.putString("OLD_SIM_SERIAL_KEY", serial);
          editor.commit();
        }
      }
      // event is already null
    }
    else if (SystemConfig.getInstance().shouldIgnoreSimChange(context)) {
      // event is already null
    }
    else if (simState == TelephonyManager.SIM_STATE_READY && !TextUtils.isEmpty(serial)) {
      // New values are stored before the comparison; oldPhoneNumber was read earlier, so the event
      // still carries the previous number.
      synchronized (lock) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("OLD_PHONE_NUMBER_KEY", phoneNumber);
        editor.putString("OLD_SIM_SERIAL_KEY", serial);
        editor.commit();
      }
      // The comparison uses the serial only, so a changed phone number with the same serial is
      // UNCHANGED.
      event = serial.equals(oldSerial) ? new SimChangeEvent(SimChangeType.UNCHANGED,
          oldPhoneNumber, phoneNumber) : new SimChangeEvent(SimChangeType.REPLACED,
          oldPhoneNumber, phoneNumber);
    }
    else {
      // Only SIM_STATE_ABSENT counts as removal; other not-ready states return null and keep the
      // stored baseline for a later comparison.
      event = (simState == TelephonyManager.SIM_STATE_ABSENT)
          ? new SimChangeEvent(SimChangeType.REMOVED, oldPhoneNumber, phoneNumber)
          : null;
    }

    return event;
  }

  /**
   * Checks if device has access to a sim card.
   * 
   * @param context The context of the calling method
   * @return true if the device has telephony or a SIM serial number, false otherwise
   */
  public boolean hasSim(Context context) {

    // Any device with the telephony feature counts as having a SIM, even with no card inserted;
    // the serial is checked only otherwise.
    if (context.getPackageManager()
        .hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY))
      return true;

    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm.getSimSerialNumber() == null) {
      return false;
    }
    return true;
  }
}
