/*
 * Stores each load result in activity.interstitialAd, which DelayedAction kind 1 reads and clears.
 * A failure sets the field to null, so no ad from an earlier load stays there.
 */
package listener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.vpn.ui.VpnActivity;

import app.ads.AdManager;

/**
 * Keeps the VPN interstitial (null when it failed to load) for DelayedAction 1. Once shown and
 * closed, or failed to show, it is dropped.
 */
public final class InterstitialAdListener implements AdManager.InterstitialCallback {

    public final VpnActivity activity;

    public InterstitialAdListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onFailed() {
        activity.interstitialAd = null;
    }
}
