/*
 * Holds process-wide ad state and startup work. onCreate sets up routing, parses the saved ad
 * position JSON into AdPositionPicker.positions, starts mobile ads and registers this object as a
 * process lifecycle observer. Loaded ads are kept in static fields so any screen can reach them,
 * and each static loader retries at most once when called with retry true. onStart, fired when the
 * process comes to the foreground, routes to the splash screen if needsSplash is set.
 */
package com.solnelia.base.base;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.base.ads.bean.AdPosition;
import com.solnelia.base.util.AppOpenManager;

import app.ads.AdPositionPicker;
import app.ads.AdManager;

import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseApplication;
import mobileads.InitializationListener;

public class Application extends BaseApplication implements LifecycleObserver {


  public static boolean needsSplash = false;
  public static boolean showVpnWindow, showDownload;
  public static InterstitialAd secondInterstitialAd = null;
  public static String wallpaperPath;
  public static String pendingWallpaperPath;
  public static InterstitialAd homeInterstitialAd = null;
  public static NativeAd nativeAdFirst;
  public static boolean adsEnabled = true;
  public static boolean adsReady;
  public static boolean interstitialShown;
  public static AppOpenManager appOpenManager;
  public static NativeAd nativeAd;
  public static NativeAd nativeAdSecond;
  public static NativeAd nativeAdThird;
  public static NativeAd nativeAdFourth;

  /**
   * Does nothing for a position the picker does not know. For "200402" the loaded ad, possibly
   * null, replaces homeInterstitialAd; a null result with retry true starts one more load with
   * retry false, so the chain stops after two attempts.
   */
  public static void loadInterstitial(String adPosition, boolean retry) {
    if (AdPositionPicker.hasPosition(adPosition)) {
      android.app.Application application = BaseApplication.sInstance;
      // Fails fast with this message when the base application instance is not yet set, before any
      // ad request is made.
      Objects.requireNonNull(application, "please inherit BaseApplication or call setApplication.");
      AdManager.loadInterstitial(application, AdPositionPicker.pickAd(adPosition, 3).getPos_id(),
          new AdManager.InterstitialCallback() {
            @Override
            public void onLoaded(InterstitialAd ad) {
              if (adPosition.equals("200402")) {
                homeInterstitialAd = ad;
                Log.e("广告", "首页插页: " + (ad != null));
                if (ad == null && retry) {
                  loadInterstitial(adPosition, false);
                }
              } else {
                if (needsSplash) {
                }
              }
            }

            @Override
            public void onFailed() {
            }
          });
    }
  }

  public static void loadNativeAd(boolean retry) {
    // Skips the load while nativeAd already holds an ad, so repeated calls never replace it; a
    // failure with retry true loads once more with retry false.
    if (AdPositionPicker.hasPosition("200410") && nativeAd == null) {
      android.app.Application application = BaseApplication.sInstance;
      Objects.requireNonNull(application, "please inherit BaseApplication or call setApplication.");
      AdManager.loadNativeAd(application, AdPositionPicker.pickAd("200410", 5),
          new AdManager.NativeAdCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
              nativeAd = ad;
            }

            @Override
            public void onFailed() {
              if (retry) {
                loadNativeAd(false);
              }
            }
          });
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ARouter.init(this);
    String adPosition = SPUtils.getInstance()
        .getString("adPosition", "");
    AdPositionPicker.positions = GsonUtils.getGson().fromJson(adPosition, AdPosition.class);
    MobileAds.initialize(this, InitializationListener.INSTANCE);
    // Registering with ProcessLifecycleOwner makes onStart below follow process-level start events
    // rather than single activities.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    appOpenManager = new AppOpenManager();

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    Log.e("TAG", "onStart: " + ActivityUtils.getTopActivity().getClass().getSimpleName());
    // Comparing the top activity's simple class name keeps the splash from being stacked on
    // itself; NEW_TASK with CLEAR_TASK replaces the whole task with the splash screen.
    if (!"SplashActivity".equals(ActivityUtils.getTopActivity().getClass().getSimpleName())) {
      if (needsSplash) {
        ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(ActivityUtils.getTopActivity());
      }
    }
  }

}
