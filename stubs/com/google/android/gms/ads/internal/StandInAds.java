// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): shared rules of the stand-in.
// No network: a well-formed ad unit id ("ca-app-pub-<digits>/<digits>") loads a plain test ad,
// any other id fails with code 1 "Invalid ad unit id". Every callback arrives on the main looper.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import java.util.regex.Pattern;

public final class StandInAds {
    public static final String DOMAIN = "com.google.android.gms.ads";
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private StandInAds() {
    }

    public static boolean isValidUnitId(String adUnitId) {
        return adUnitId != null && UNIT_ID.matcher(adUnitId).matches();
    }

    public static LoadAdError invalidUnitId() {
        return new LoadAdError(1, "Invalid ad unit id", DOMAIN);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
