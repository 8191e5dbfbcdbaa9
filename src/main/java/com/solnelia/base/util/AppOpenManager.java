/*
 * Keeps one app-open ad and the time it arrived, plus a flag against parallel loads. loadAd's
 * callback fills appOpenAd and loadTime or just clears the flag; isAdAvailable combines presence
 * and age; the splash and AppOpenFullScreenCallback clear appOpenAd after use so the next loadAd
 * can fetch again.
 */
package com.solnelia.base.util;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdPositionPicker;

/**
 * Holds one app-open ad for the splash screen. loadAd fetches it, isAdAvailable tells whether a
 * loaded one is still fresh, and isAdShowing is set while one is on screen (see
 * AppOpenFullScreenCallback). The splash shows it and clears appOpenAd itself.
 */
public class AppOpenManager {
    /**
     * The splash's ad position. Its ads are taken without a type filter.
     */
    private static final String AD_POSITION = "200401";
    /**
     * A loaded app-open ad may be shown for four hours.
     */
    private static final long AD_EXPIRY_MS = 4 * 60 * 60 * 1000L;

    /**
     * Static, so it is shared by every manager and read without one.
     */
    public static boolean isAdShowing = false;

    public AppOpenAd appOpenAd;
    /**
     * Set only between the load request and its callback, so a second loadAd during a request
     * returns at once.
     */
    private boolean isLoadingAd;
    private long loadTime;

    public boolean isAdAvailable() {
        // An ad loaded at time T counts until T + 14,400,000 ms; after that it is treated as gone
        // though still referenced.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < AD_EXPIRY_MS;
    }

    /**
     * Does nothing while a load is running, while a fresh ad is held, or when the position has no
     * ad unit.
     */
    public void loadAd(Activity activity) {
        if (isLoadingAd || isAdAvailable() || !AdPositionPicker.hasPosition(AD_POSITION)) {
            return;
        }
        String unitId = AdPositionPicker.pickAd(AD_POSITION, 0).getPos_id();
        if (StringUtils.isTrimEmpty(unitId)) {
            return;
        }
        // Set before the request so even a callback that comes back at once finds it and clears
        // it.
        isLoadingAd = true;
        AppOpenAd.load(activity, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = System.currentTimeMillis();
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared on failure too, so the next loadAd can retry; loadTime and appOpenAd
                // keep their old values.
                isLoadingAd = false;
                Log.e("广告", "app open: " + loadAdError.getMessage());
            }
        });
    }
}
