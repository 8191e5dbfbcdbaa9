/*
 * Native ad callback for the settings screen: a loaded ad is rendered into the fragment's ad
 * layout, and a failure fills that same layout with a link ad.
 */
package app.material.ads;

import app.ads.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * 设置页原生广告加载回调
 */
public class SettingAdCallback implements AdManager.NativeAdCallback {
    public final SettingFragment fragment;

    public SettingAdCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        AdManager.showLinkAd(fragment.getActivity(), fragment.binding.adLayout, null);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.renderNativeAd(fragment.binding.adLayout, nativeAd, 0);
    }
}
