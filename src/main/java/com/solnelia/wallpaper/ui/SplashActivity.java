/*
 * Drives the launch sequence. initData either hands off to the privacy screen or starts an async
 * network check, whose answer is posted into the view model's LiveData and observed by
 * SplashCallback kind 0. scheduleNavigation zips a one-second timer, an ad Observable made from
 * SplashCallback kind 1 and MainNavigator, then passes the combined item to SplashCallback kind 2
 * on the main thread. The two load methods each emit one SplashAd into an ObservableEmitter.
 * Several paths can reach goToNextActivity, and its isFinishing check lets only the first one act.
 */
package com.solnelia.wallpaper.ui;

import android.os.Bundle;

import com.Blingwallpaper.hd.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.bean.SplashAd;
import com.solnelia.wallpaper.databinding.ActivitySplashBinding;
import com.solnelia.wallpaper.viewmodel.SplashViewModel;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import app.material.ads.MainNavigator;
import app.material.ads.SplashAdLoader;
import app.material.ads.SplashCallback;
import app.material.ads.SplashRunnable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The launcher. Until the privacy policy is agreed to it hands over to PrivacyActivity. Otherwise
 * it checks the network, shows the splash ad (an interstitial online, the app-open ad offline)
 * and then goes on to MainActivity.
 */
@Route(path = "/main/splash")
public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {
    /**
     * Set when the privacy screen was just agreed to: the splash then shows its animation layout
     * instead of the logo.
     */
    public boolean hideSplash;

    /**
     * Kept so that onDestroy can dispose the zip, which stops its timers and the ad wait from
     * reaching a destroyed activity.
     */
    public Disposable disposable;

    @Override
    public void initParam() {
        // False when the extra is absent, as on a normal launch.
        hideSplash = getIntent().getBooleanExtra("hideSplash", false);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        // Same value as BR.viewModel.
        return 2;
    }

    @Override
    public void initData() {
        // Until "privacy_check" is stored as true, every launch reroutes to PrivacyActivity; the
        // return keeps a closing screen from starting the network check.
        if (!SPUtils.getInstance().getBoolean("privacy_check", false)) {
            startActivity(PrivacyActivity.class);
            finish();
            return;
        }
        if (hideSplash) {
            new SplashRunnable(this, 2).run();
        }
        // Whatever the check answers, SplashCallback then schedules the navigation and preloads
        // the home interstitial.
        viewModel.networkAvailable.observe(this, new SplashCallback(this, 0));
        // postValue hands the answer to the observer on the main thread once the activity is at
        // least started.
        NetworkUtils.isAvailableAsync(viewModel.networkAvailable::postValue);
    }

    /**
     * Waits for the splash ad, but no longer than 5 s (then SplashAdLoader stands for "no ad"),
     * and for at least 1 s of splash, then lets SplashCallback show the ad or go on.
     */
    public void scheduleNavigation() {
        // zip emits only after each of its three sources has emitted once. An ad ready at 300 ms
        // still waits for the 1 s timer, and with no ad, timeout switches to SplashAdLoader at 5
        // s. The ad source subscribes on an io thread, and any error ends in goToNextActivity.
        disposable = Observable.zip(Observable.just(0).delay(1, TimeUnit.SECONDS),
                        Observable.create(new SplashCallback(this, 1))
                                .subscribeOn(Schedulers.io())
                                .timeout(5, TimeUnit.SECONDS, Schedulers.io(), SplashAdLoader.INSTANCE),
                        MainNavigator.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashCallback(this, 2), throwable -> goToNextActivity());
    }

    /**
     * Loads the splash interstitial (position "200402") into emitter as a SplashAd; its state is 0
     * when there is none. Once shown, its dismissal goes on to the next activity.
     */
    public void loadInterstitialAd(final ObservableEmitter emitter) {
        // Without a configured position, it emits a state-0 SplashAd at once, so the zip doesn't
        // wait for the timeout.
        if (!AdPositionPicker.hasPosition("200402")) {
            emitter.onNext(new SplashAd(null, null, 0));
            return;
        }
        final String adId = AdPositionPicker.pickAd("200402", 3).getPos_id();
        // The load is moved to the UI thread, since this may be called on the io scheduler the ad
        // Observable subscribes on.
        runOnUiThread(() -> AdManager.loadInterstitial(this, adId, new AdManager.InterstitialCallback() {
            @Override
            public void onLoaded(InterstitialAd interstitialAd) {
                // A null ad emits state 0, the same as having no position.
                emitter.onNext(new SplashAd(interstitialAd, null, interstitialAd != null ? 1 : 0));
            }

            @Override
            public void onFailed() {
                // A failed load emits nothing and leaves at once instead of waiting out the 5 s
                // timeout; a later call through the timeout then finds the activity finishing.
                goToNextActivity();
            }
        }));
    }

    /**
     * Hands the app-open manager to SplashCallback, which shows its ad or starts loading one. That
     * ad does not report back here, so the splash goes on after 3 s either way.
     */
    public void loadAppOpenAd(ObservableEmitter emitter) {
        emitter.onNext(new SplashAd(null, Application.appOpenManager, 1));
        // Posted on the root view, so SplashRunnable kind 0 runs on the main thread 3 s after the
        // emit.
        binding.getRoot().postDelayed(new SplashRunnable(this, 0), 3000);
    }

    /**
     * Opens MainActivity and closes the splash. Only the first call counts.
     */
    public void goToNextActivity() {
        // finish() marks the activity as finishing, so a second caller, such as a timeout after a
        // failure, returns here without starting MainActivity again.
        if (isFinishing()) {
            return;
        }
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
