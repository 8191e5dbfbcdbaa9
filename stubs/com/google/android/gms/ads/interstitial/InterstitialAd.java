// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): an interstitial ad. load() answers
// on the main looper (see StandInAds); show/close behave as FullScreenAdStandIn describes.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;
import com.google.android.gms.ads.internal.StandInAds;

public class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and request are ignored in this stub; the SDK uses them to load over the network.
     */
    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.isValidUnitId(adUnitId)) {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    loadCallback.onAdFailedToLoad(StandInAds.invalidUnitId());
                }
            }
        });
    }
}
