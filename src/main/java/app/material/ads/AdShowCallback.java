/*
 * Receives the interstitial load result for MaterialActivity. A loaded ad is stored on the
 * activity before the emitter is notified. A failure clears the stored ad and applies the
 * wallpaper at savePath right away.
 */
package app.material.ads;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.wallpaper.ui.MaterialActivity;

import app.ads.AdManager;

/**
 * On load, the emitter gets 1 and completes. On failure the wallpaper is applied directly and the
 * emitter is never signalled.
 */
public class AdShowCallback implements AdManager.InterstitialCallback {
    public final MaterialActivity activity;
    public final io.reactivex.ObservableEmitter emitter;
    public final String savePath;

    public AdShowCallback(MaterialActivity activity, io.reactivex.ObservableEmitter emitter, String savePath) {
        this.activity = activity;
        this.emitter = emitter;
        this.savePath = savePath;
    }

    @Override
    public void onLoaded(InterstitialAd interstitialAd) {
        // This is set before onNext, so anything reacting to the emitted 1 already finds the ad on
        // the activity.
        activity.interstitialAd = interstitialAd;
        emitter.onNext(1);
        Log.e("广告" , "accept: 1");
        emitter.onComplete();
    }

    @Override
    public void onFailed() {
        activity.interstitialAd = null;
        activity.applyWallpaper(savePath);
    }
}
