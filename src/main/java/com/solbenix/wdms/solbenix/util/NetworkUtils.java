/*
 * Reports whether the device has an active network that runs over Wi-Fi, cellular or Ethernet,
 * using ConnectivityManager's active network and that network's capabilities.
 */
package com.solbenix.wdms.solbenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    // 네트워크 사용 가능 여부 체크
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            // With no active network the capabilities come back null and the method returns false.
            // Other transports, such as Bluetooth, also leave the result false. Having a transport
            // does not show that the internet is reachable.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result = true;
                }
            }
        }

        return result;
    }
}
