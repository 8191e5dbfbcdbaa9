/*
 * Drives the splash screen's ad step in three roles. As the Observable source, it loads an
 * interstitial when the network is available, or else an app-open ad, handing the emitter to the
 * activity. As the consumer of the resulting SplashAd, it moves on at state 0, or shows the
 * interstitial, or shows or reloads the app-open ad. As a LiveData observer, it schedules
 * navigation and preloads home ads.
 */
package app.material.ads;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.base.base.Application;
import com.solnelia.base.util.AppOpenFullScreenCallback;
import com.solnelia.base.util.AppOpenManager;
import com.solnelia.wallpaper.bean.SplashAd;
import com.solnelia.wallpaper.ui.SplashActivity;

import java.util.Objects;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import com.blankj.utilcode.util.NetworkUtils;

public final class SplashCallback implements ObservableOnSubscribe, Consumer, Observer {
    public final SplashActivity activity;

    @Override
    public void accept(Object obj) {
        SplashActivity activity = this.activity;
        SplashAd item = (SplashAd) obj;
        Objects.requireNonNull(activity);
        // With state 0 no ad is shown, and the screen moves straight on.
        if (item.state == 0) {
            activity.goToNextActivity();
        } else {
            InterstitialAd interstitialAd = item.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                AppOpenManager appOpenManager = item.appOpenManager;
                // The app-open ad is shown only when none is already showing and one is loaded.
                // Otherwise a load is started instead.
                if (!AppOpenManager.isAdShowing && appOpenManager.isAdAvailable()) {
                    AppOpenFullScreenCallback callback = new AppOpenFullScreenCallback(appOpenManager);
                    appOpenManager.appOpenAd.setFullScreenContentCallback(callback);
                    appOpenManager.appOpenAd.show(activity);
                    // Cleared after show, so the same ad object is not shown again.
                    appOpenManager.appOpenAd = null;
                } else {
                    appOpenManager.loadAd(activity);
                }
                // last_open_ad_time is written on the app-open branch whether the ad was shown or
                // only requested, but not after an interstitial.
                com.blankj.utilcode.util.SPUtils prefs = com.blankj.utilcode.util.SPUtils.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                prefs.put("last_open_ad_time", currentTimeMillis);
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter adResult) {
        SplashActivity splashActivity = activity;
        Objects.requireNonNull(splashActivity);
        if (NetworkUtils.isAvailable()) {
            splashActivity.loadInterstitialAd(adResult);
        } else {
            splashActivity.loadAppOpenAd(adResult);
        }
        // last_open_time is written on every subscribe, right after the load call returns.
        com.blankj.utilcode.util.SPUtils prefs = com.blankj.utilcode.util.SPUtils.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        prefs.put("last_open_time", currentTimeMillis);
    }

    @Override
    public void onChanged(Object obj) {
        SplashActivity activity = this.activity;
        Boolean resultIsOk = (Boolean) obj;
        activity.scheduleNavigation();
        // A home interstitial is requested only when none is already held.
        if (Application.homeInterstitialAd == null) {
            Application.loadInterstitial("200402", true);
        }
        // and the list's first native ad (200410), which the main list puts in its first ad row
        Application.loadNativeAd(true);
    }

    public SplashCallback(SplashActivity activity, int kind) {
        this.activity = activity;
    }
}
