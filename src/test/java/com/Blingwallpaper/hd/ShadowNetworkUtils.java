/*
 * Both methods ignore the host or domain they are given and return NetworkUtils.isConnected(). A
 * test that turns the simulated connectivity off therefore makes both checks fail, and no lookup
 * or ping is sent.
 */
package com.Blingwallpaper.hd;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's network: a device answers utilcodex's reachability checks (a DNS lookup and a ping of
 * outside hosts) from its real connection; here they follow the simulated device's connectivity
 * and reach no outside address.
 */
@Implements(className = "com.blankj.utilcode.util.NetworkUtils", isInAndroidSdk = false)
public class ShadowNetworkUtils {

    @Implementation
    public static boolean isAvailableByPing(String ip) {
        return NetworkUtils.isConnected();
    }

    @Implementation
    public static boolean isAvailableByDns(String domain) {
        return NetworkUtils.isConnected();
    }
}
