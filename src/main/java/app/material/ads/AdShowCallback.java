package app.material.ads;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.wallpaper.ui.MaterialActivity;

import app.ads.AdManager;

/**
 * On load, the callback gets 1 and then c(). On failure the wallpaper is applied directly and the
 * callback is never signalled.
 */
public class AdShowCallback implements AdManager.InterstitialCallback {
    public final MaterialActivity activity;
    public final w4.e_2 callback;
    public final String keyword;

    public AdShowCallback(MaterialActivity activity, w4.e_2 callback, String keyword) {
        this.activity = activity;
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    public void onLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        ((h5.b_2.a_2) callback).e(1);
        Log.e("广告" , "accept: 1");
        ((h5.b_2.a_2) callback).c();
    }

    @Override
    public void onFailed() {
        activity.interstitialAd = null;
        activity.applyWallpaper(keyword);
    }
}
