/*
 * Reacts to the shown app-open ad's full-screen callbacks by updating AppOpenManager's static
 * isAdShowing flag and, once the ad is gone whether dismissed or never shown, clearing the held ad
 * and asking the manager to load the next one.
 */
package com.solnelia.base.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows a shown app-open ad: isAdShowing is set while it is on screen. When it closes or fails
 * to show, the manager lets go of it and fetches a fresh one for the next start.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdClosed();
    }

    private void onAdClosed() {
        // Clearing the used ad makes isAdAvailable false, which loadAd needs before it will fetch
        // again.
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        // The callback holds no activity, so the top one is used for the load; with none, no new
        // ad is fetched until loadAd is called elsewhere.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            manager.loadAd(activity);
        }
    }
}
