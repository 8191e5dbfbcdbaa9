/*
 * Fills the feedback screen's ad slot: a loaded native ad is rendered into
 * activity.binding.adLayout, and if loading fails a link ad is shown in that same layout instead.
 */
package app.material.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.wallpaper.ui.FeedbackActivity;

import app.ads.AdManager;

public class FeedbackAdListener implements AdManager.NativeAdCallback {

    public final FeedbackActivity activity;

    public FeedbackAdListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        AdManager.renderNativeAd(activity.binding.adLayout, ad, 0);
    }

    @Override
    public void onFailed() {
        AdManager.showLinkAd(activity, activity.binding.adLayout, null);
    }
}
