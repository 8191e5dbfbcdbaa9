/*
 * Writes each load result into VpnLocationActivity.interstitialAd: the loaded ad on success and
 * null on failure. The field therefore reflects the latest load's outcome, and a failure drops any
 * ad from an earlier load.
 */
package listener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.vpn.ui.VpnLocationActivity;

import app.ads.AdManager;

/**
 * Keeps the node list's interstitial (null when it failed to load); it is shown when a node is
 * picked (ActionHandler kind 4). Once shown and closed, or failed to show, it is dropped.
 */
public final class LocationInterstitialListener implements AdManager.InterstitialCallback {

    public final VpnLocationActivity activity;

    public LocationInterstitialListener(VpnLocationActivity activity) {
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
