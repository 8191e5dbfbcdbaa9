// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): an app-open ad. load() answers
// on the main looper (see StandInAds); show/close behave as FullScreenAdStandIn describes.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;
import com.google.android.gms.ads.internal.StandInAds;

public class AppOpenAd extends FullScreenAdStandIn {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and request are ignored in this stub; the SDK uses them to load over the network.
     */
    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final AppOpenAdLoadCallback loadCallback) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.isValidUnitId(adUnitId)) {
                    loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
                } else {
                    loadCallback.onAdFailedToLoad(StandInAds.invalidUnitId());
                }
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
