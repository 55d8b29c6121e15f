/*
 * Singleton that drives alarm effects. A red/blue overlay blink runs on a main-looper handler, and
 * an LED flash plus vibration loop runs on a background-looper handler. Each runnable reposts
 * itself, and the controller keeps them in sets so the stop methods can remove pending callbacks.
 * The LED is driven by reflection on the hidden hardware service. The first failure clears
 * ledEnabled, so the flash loop stops toggling the LED but keeps vibrating.
 */
package com.peltara.ui;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import com.peltara.AppLogger;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.core.threads.ThreadHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton. Flash runnables repost themselves on a handler bound to the background looper, the
 * overlay's blink (it changes views) on one bound to the main looper.
 */
public class FlashlightController {
  private static final FlashlightController instance = new FlashlightController();
  /**
   * Resolved once, when the class initializes. VibrateFlashRunnable checks it for null before
   * vibrating.
   */
  final Vibrator vibrator = (Vibrator) LookoutApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);

  /**
   * Holds the overlay blink runnables that stopOverlayBlink removes from uiHandler.
   */
  private final Set vibrationTasks = new HashSet();
  private final Set flashTasks = new HashSet();

  /**
   * Runs on the background looper. VibrateFlashRunnable reposts itself through this same handler,
   * so stopVibrateFlash can remove it.
   */
  Handler handler = new Handler(ThreadHelper.getBackgroundLooper());
  final Handler uiHandler = new Handler(Looper.getMainLooper());

  /**
   * Starts true and is set false after a ConfigException. Nothing shown sets it back to true.
   */
  boolean ledEnabled = true;
  /**
   * Set true by the first successful enable. disableFlash does not reset it.
   */
  private boolean ledOn = false;

  /**
   * Proxy cached by getFlashlightService after the first lookup.
   */
  private static Object flashlightService;

  private FlashlightController() {
  }

  public static FlashlightController getInstance() {
    return instance;
  }

  /**
   * The blinker reposts itself on uiHandler, so it must stay in the set until stopOverlayBlink
   * removes its pending callback.
   */
  public void startOverlayBlink(OverlayActivity activity) {
    OverlayBlinkRunnable blinker = new OverlayBlinkRunnable(this, activity);
    uiHandler.post(blinker);
    vibrationTasks.add(blinker);
  }

  public void startVibrateFlash(Context context) {
    VibrateFlashRunnable vibrateFlasher = new VibrateFlashRunnable(this, context);
    handler.post(vibrateFlasher);
    flashTasks.add(vibrateFlasher);
  }


  /**
   * Removes every tracked blinker's pending post and forgets it. OverlayBlinkRunnable also calls
   * this when its activity is finishing.
   */
  public void stopOverlayBlink(){
    for(Object runnableObject: vibrationTasks){
      Runnable runnable = (Runnable) runnableObject;
      uiHandler.removeCallbacks(runnable);
    }
    vibrationTasks.clear();
  }

  public void stopVibrateFlash(){
    for(Object runnableObject: flashTasks){
      Runnable runnable = (Runnable) runnableObject;
      handler.removeCallbacks(runnable);
    }
    flashTasks.clear();
  }


  public void enableFlash(Context context) {
    setFlashlight(true, context);
  }

  public void disableFlash(Context context) {
    setFlashlight(false, context);
  }

  /**
   * Any hardware failure is logged and swallowed, and ledEnabled is turned off so later flash runs
   * skip the LED.
   */
  public void setFlashlight(boolean enabled, Context context) {
    try {
      setHardwareFlashlight(enabled, context);

      if (enabled && !ledOn) {
        ledOn = true;
      }
    } catch (ConfigException e) {
      AppLogger.logError(null,e);
      ledEnabled = false;
    }
  }


  /**
   * Controls the flash directly through the private HardwareService
   * @throws com.peltara.ConfigException
   *             On LED control error
   */
  public static void setHardwareFlashlight(boolean enabled, Context context) throws ConfigException {
    // Sets the state and then reads it back. Only an enable that reads back false throws, and a
    // disable is not verified. Every reflective failure is wrapped in ConfigException.
    try {
      Object service = getFlashlightService();
      // Control value
      service.getClass().getMethod("setFlashlightEnabled", Boolean.TYPE).invoke(service, enabled);

      // Check value
      Boolean state =
        (Boolean) service.getClass().getMethod("getFlashlightEnabled",
                                               new Class[] {}).invoke(service, new Object[] {});

      if (enabled && !state) {
        throw new ConfigException("Failed to turn ON the LED Flash");
      }
    } catch (SecurityException e) {
      throw new ConfigException(e);
    } catch (IllegalArgumentException e) {
      throw new ConfigException(e);
    } catch (ClassNotFoundException e) {
      throw new ConfigException(e);
    } catch (NoSuchMethodException e) {
      throw new ConfigException(e);
    } catch (IllegalAccessException e) {
      throw new ConfigException(e);
    } catch (InvocationTargetException e) {
      throw new ConfigException(e);
    }
  }

  /**
   * Fetches the binder registered as "hardware" from ServiceManager.getService, then turns it into
   * a proxy with IHardwareService.Stub.asInterface. Both are static methods called by reflection.
   * The proxy is built only while the cache is null.
   */
  private static Object getFlashlightService() throws ClassNotFoundException, IllegalAccessException,
                                                      NoSuchMethodException, InvocationTargetException {
    if (flashlightService == null) {
      Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
      IBinder binder =
        (IBinder) ServiceManager.getMethod("getService", new Class[] { String.class }).invoke(ServiceManager,
                                                                                              new Object[] { "hardware" });
      Class<?> IHardwareServiceStub = Class.forName("android.os.IHardwareService$Stub");
      flashlightService =
        IHardwareServiceStub.getMethod("asInterface", new Class[] { IBinder.class }).invoke(IHardwareServiceStub,
                                                                                            new Object[] { binder });
    }

    return flashlightService;
  }
}
