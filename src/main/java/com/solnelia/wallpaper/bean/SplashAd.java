/*
 * Groups an interstitial ad, an AppOpenManager and an integer state in public mutable fields
 * filled by the constructor; nothing here checks or interprets state.
 */
package com.solnelia.wallpaper.bean;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.base.util.AppOpenManager;

public class SplashAd {

    public InterstitialAd interstitialAd;
    public AppOpenManager appOpenManager;
    public int state;

    public SplashAd(InterstitialAd interstitialAd, AppOpenManager appOpenManager, int state) {
        this.interstitialAd = interstitialAd;
        this.appOpenManager = appOpenManager;
        this.state = state;
    }
}
