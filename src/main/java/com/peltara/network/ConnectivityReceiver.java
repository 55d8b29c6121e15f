package com.peltara.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.peltara.network.bus.BusProvider;
import com.peltara.network.bus.flags.ClientFlags;

public class ConnectivityReceiver extends BroadcastReceiver {
  private final com.d.a.b_2 bus;
  private static ConnectivityReceiver instance;

  /**
   * Only the first call registers a receiver, and later calls do nothing.
   */
  public static synchronized void init(Context context) {
    if (instance == null)
      instance = 
        new ConnectivityReceiver(context, 
        BusProvider.getDefaultBus());
  }

  protected ConnectivityReceiver(Context context, com.d.a.b_2 bus)
  {
    this.bus = bus;

    IntentFilter filter = 
      new IntentFilter(
      "android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

    // Registered on the application context, so it outlives any activity context passed in.
    context.getApplicationContext().registerReceiver(this, 
      filter);
  }

  public void onReceive(Context context, Intent intent)
  {
    // Every broadcast posts the current connectivity and whether it counts as a change.
    this.bus.a(
      new ClientFlags(
      isConnected(context), 
      isConnectivityChange(context, intent)));
  }

  /**
   * True when Wi-Fi is enabled with a connected network, or when a connectivity change shows an
   * active network of type 1 (TYPE_WIFI) that is connected or connecting.
   */
  private boolean isConnectivityChange(Context context, Intent intent)
  {
    boolean flag = false;
    ConnectivityManager connManager = 
      (ConnectivityManager)context.getSystemService(
      "connectivity");

    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

    if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent
      .getAction())) {
      WifiManager wifiManager = 
        (WifiManager)context.getSystemService("wifi");
      flag = (wifiManager.isWifiEnabled()) && 
        (networkInfo != null) && 
        (networkInfo.isConnectedOrConnecting());
    }

    if ((
      ("android.net.conn.CONNECTIVITY_CHANGE"
      .equals(intent.getAction())) && 
      (networkInfo != null) && 
      (networkInfo.getType() == 1) && 
      (networkInfo
      .isConnectedOrConnecting())))
    {
      flag = true;
    }

    return flag;
  }

  /**
   * Connecting counts as connected; with no active network the result is false.
   */
  private boolean isConnected(Context context) {
    ConnectivityManager connManager = 
      (ConnectivityManager)context.getSystemService(
      "connectivity");
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
    return (networkInfo != null) && 
      (networkInfo.isConnectedOrConnecting());
  }
}
