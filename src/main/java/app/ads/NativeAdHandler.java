/*
 * Receives each loaded native ad for AdManager.loadNativeAd and passes it to the NativeAdCallback.
 * When the context is an Activity that is destroyed, finishing or changing configuration, the ad
 * is destroyed and the callback is not called. Any other context always gets the ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdHandler implements NativeAd.OnNativeAdLoadedListener {
    private final Context context;
    private final AdManager.NativeAdCallback callback;

    public NativeAdHandler(Context context, AdManager.NativeAdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing() || ((Activity) context).isChangingConfigurations()) ) {
            nativeAd.destroy();
            Log.e("广告", "destroy: " );
            return;
        }
                callback.onNativeAdLoaded(nativeAd);
    }
}
