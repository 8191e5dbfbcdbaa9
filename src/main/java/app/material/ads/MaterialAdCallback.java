/*
 * Native ad callback for the material screen. A loaded ad is stored in Application.nativeAdFourth
 * and shown at once only while the video loading dialog is up. A failure shows a link ad in that
 * dialog instead.
 */
package app.material.ads;

import android.app.Dialog;

import app.ads.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.ui.MaterialActivity;

/**
 * 素材界面原生广告加载回调
 */
public class MaterialAdCallback implements AdManager.NativeAdCallback {
    public final MaterialActivity activity;

    public MaterialAdCallback(MaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        AdManager.showLinkAdInDialog(activity.videoLoadingDialog);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Application.nativeAdFourth = nativeAd;
        Dialog dialog = activity.videoLoadingDialog;
        boolean shown = dialog != null && dialog.isShowing();
        if (shown) {
            activity.showVideoNativeAd();
        }
    }
}
