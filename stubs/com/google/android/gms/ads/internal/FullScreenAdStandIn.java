// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): common part of the stand-in
// InterstitialAd and AppOpenAd. show(activity) reports showed; the ad stays "on screen" until
// close() (or the static closeShowingAd(), as a user tapping its close button) reports dismissed.
// An ad shows once: a second show reports onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class FullScreenAdStandIn {
    private static final List<FullScreenAdStandIn> SHOWING = new ArrayList<>();

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            failToShow(new AdError(1, "The ad has already been shown.", StandInAds.DOMAIN));
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            failToShow(new AdError(3, "The app must be in foreground to show the ad.", StandInAds.DOMAIN));
        } else {
            shown = true;
            SHOWING.add(this);
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdShowedFullScreenContent();
                        callback.onAdImpression();
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return SHOWING.contains(this);
    }

    /** Closes this ad if it is on screen: reports onAdDismissedFullScreenContent. */
    public void close() {
        if (!SHOWING.remove(this)) {
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    /** The full-screen ad shown last and not yet closed, or null. */
    public static FullScreenAdStandIn getShowingAd() {
        return SHOWING.isEmpty() ? null : SHOWING.get(SHOWING.size() - 1);
    }

    /** Closes the ad shown last; false when none is on screen. */
    public static boolean closeShowingAd() {
        FullScreenAdStandIn ad = getShowingAd();
        if (ad != null) {
            ad.close();
        }
        return ad != null;
    }

    private void failToShow(final AdError error) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(error);
                }
            }
        });
    }
}
