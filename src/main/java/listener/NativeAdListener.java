/*
 * Callbacks for one native ad request on the VPN screen. A loaded ad is destroyed if the activity
 * is already gone; otherwise it is kept and rendered into binding.adLayout with argument 0. A
 * failure falls back to AdManager.showLinkAd in the same slot.
 */
package listener;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.vpn.ui.VpnActivity;

import app.ads.AdManager;

/**
 * Fills the VPN screen's ad slot with the loaded native ad, kept in activity.nativeAd so that
 * onDestroy destroys it. If loading fails, it shows a link ad in the same slot.
 */
public final class NativeAdListener implements AdManager.NativeAdCallback {

    public final VpnActivity activity;

    public NativeAdListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // An ad arriving after the screen is gone is not shown and is destroyed at once.
        if (activity.isDestroyed()) {
            ad.destroy();
            return;
        }
        activity.nativeAd = ad;
        AdManager.renderNativeAd(activity.binding.adLayout, ad, 0);
    }

    @Override
    public void onFailed() {
        AdManager.showLinkAd(activity, activity.binding.adLayout, null);
    }
}
