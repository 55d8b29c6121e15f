/*
 * Wraps the ConnectivityManager to report Wi-Fi state and to route one host's traffic over the
 * high-priority mobile network while Wi-Fi is up. routeToHost needs Wi-Fi, gets the HIPRI network
 * connected, starting it and polling once a second for up to 30 seconds if needed, then resolves
 * the host to an IPv4 int and requests the route. Each failed step yields false.
 */
package com.peltara.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkConnectivityHelper {

    private final ConnectivityManager connectivityManager;

    public NetworkConnectivityHelper(Context context) {
        this.connectivityManager = (ConnectivityManager) context.
            getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifiConnected() {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.
            TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected, while a connecting state counts as
        // connected.
        return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
    }

    /**
     * While on wifi, tell the framework to route traffic for <code>host</code> over the
     * high priority mobile connection.
     */
    public boolean routeToHost(final String host) {
        if (isWifiConnected()) {
            NetworkInfo networkInfo = connectivityManager.
                getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            if (networkInfo == null) {
                return false;
            }

            if ((networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) || (networkInfo.
                getState().compareTo(NetworkInfo.State.CONNECTING) == 0)) {
                // High priority mobile connection already exists
                return requestRouteToHost(host);
            } else {
                // The switch below treats -1 as failure, 0 as ready to route at once, and every
                // other value as a start that must be waited on.
                int value = this.connectivityManager.startUsingNetworkFeature(
                    ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
                switch (value) {
                    case -1:
                        return false;

                    case 0:
                        return requestRouteToHost(host); // Connection already being created

                    default:
                        // Connection does not exist yet, need to wait
                        int i = 0;

                        // Wait up to 30 seconds for the connection to be made
                        while (i < 30) {
                            // Each pass rereads the HIPRI info and breaks as soon as it reports
                            // CONNECTED; otherwise it sleeps 1000 ms, giving at most 30 checks.
                            try {
                                networkInfo =
                                    connectivityManager.getNetworkInfo(ConnectivityManager.
                                        TYPE_MOBILE_HIPRI);
                                if (networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                                    break;
                                }
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // Restoring the interrupt flag lets callers see the interruption;
                                // the loop then falls through to the final state check.
                                Thread.currentThread().interrupt();
                                break;
                            }

                            i++;
                        }

                        // After 30 failed checks, the info from the thirtieth check, read before
                        // its last sleep, decides the outcome.
                        if (networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                            return requestRouteToHost(host);
                        } else {
                            return false;
                        }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Helper method to attempt to route host traffic over the high priority mobile connection.
     */
    private boolean requestRouteToHost(final String host) {
        // A null host, or one that does not resolve to an IPv4 address, returns false without
        // asking the framework.
        if (host != null) {
            int hostAddress = resolveHostAddress(host);
            if (hostAddress != -1) {
                return connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI,
                    hostAddress);
            }
        }
        return false;
    }

    /**
     * Convenience method to resolve a host address to an <code>int</code> that the ConnectivityManager
     * requires for making requestRouteToHost() calls.
     */
    public static int resolveHostAddress(final String value) {
        try {
            // InetAddress.getByName may block on a DNS lookup; an unknown host maps to -1.
            InetAddress addr = InetAddress.getByName(value);
            byte[] address = addr.getAddress();
            // Only 4-byte IPv4 addresses are packed; a 16-byte IPv6 address returns -1.
            if (address.length != 4) {
                return -1;
            }
            int ip =
                (address[3] & 0xFF) << 24 | (address[2] & 0xFF) << 16 | (address[1] & 0xFF) << 8 |
                address[0] & 0xFF;
            return ip;
        } catch (final UnknownHostException uhe) {
            return -1;
        }
    }
}
