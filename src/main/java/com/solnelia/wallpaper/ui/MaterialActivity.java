/*
 * Shows a full-screen pager of wallpaper materials and plays the current video item muted and
 * looping. It downloads the selected item, either to a DCIM folder (download mode) or to app
 * storage, then saves or applies it as wallpaper and shows a result bottom sheet with a native ad.
 * startWithIndex must fill the static materialCache before initData builds the adapter over that
 * same list. launchAllowed keeps a second launch out until onDestroy. Ads pass from
 * loadNativeAdForSlot to the show*NativeAd methods through static fields on Application plus
 * failedAdSlots, and callbacks are helper objects built with this activity and an integer code.
 */
package com.solnelia.wallpaper.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gyf.immersionbar.ImmersionBar;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnelia.base.base.Application;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.base.widget.ControlImageView;
import com.solnelia.base.widget.SunBabyLoadingView;
import com.solnelia.wallpaper.adapter.MultipleMaterialAdapter;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ActivityMaterialBinding;
import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import app.material.ads.DownloadResultHandler;
import app.material.ads.MaterialFileLoader;
import app.material.ads.MaterialActivityCallback;
import app.material.ads.MaterialAdLoader;
import app.material.ads.MaterialClickListener;
import app.material.ads.NoAdHandler;
import app.material.ads.PlayerController;
import app.material.ads.PreloadPageListener;
import app.material.ads.SetLiveWallpaperOnDismiss;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import videocache.VideoCacheEntry;
import videocache.VideoCacheManager;
import io.reactivex.schedulers.Schedulers;
import bus.RxBus;
import repository.FeedbackRepository;
import store.MaterialStore;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseActivity;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MaterialActivity extends BaseActivity<ActivityMaterialBinding, MaterialViewModel> {
    public MultipleMaterialAdapter adapter;
    /**
     * Pager position to open, already shifted down by the ad entries that startWithIndex dropped
     * before it.
     */
    public int index;//默认item
    public int style;
    public int page;
    /**
     * Position whose video playVideoAt last attached; stays -1 until a video item has played.
     */
    public int currentPage = -1;
    public int type;
    public int showAll;
    public int initialIndex;
    /**
     * Item that requestSetWallpaper applies or downloads.
     */
    public int currentPosition;
    /**
     * Chooses the save folder, which native ad slot loads, the sheet text, and whether the choice
     * sheet and the dismiss listener are used.
     */
    public boolean isDownloadMode;
    /**
     * Set from showResultSheet's second argument; true means the sheet shows the completion layout
     * ad_layout2, which only slot 2 fills.
     */
    public boolean isSecondAdSlot;
    public VideoView videoView;
    public BottomSheetDialog adSheet;
    public BottomSheetDialog setWallpaperSheet;
    /**
     * Static, so one gate for the whole process: false from a launch until that screen is
     * destroyed other than for a configuration change.
     */
    public static boolean launchAllowed = true;//全局状态
    /**
     * Static list the adapter pages over; startWithIndex appends to it and onDestroy clears it.
     */
    public static List<Material> materialCache = new ArrayList<>();

    /**
     * Native ad slots (0, 1, 2) whose load failed while their sheet was not showing, so the
     * matching show method falls back to a link ad; loadNativeAdForSlot removes a slot when it
     * retries it.
     */
    public Set<Integer> failedAdSlots = new HashSet<>();
    /**
     * Stays null for style 2, where initData builds no player.
     */
    public VideoCacheManager videoCacheManager = null;


    public MaterialDialog downloadLoadingDialog;
    public MaterialDialog videoLoadingDialog;


    public Material selectedMaterial;
    /**
     * Passed as the which flags of WallpaperManager.setBitmap on API 24 and up; the value 3 takes
     * the plain setBitmap path instead.
     */
    public int wallpaperFlags;
    public BaseVideoController videoController;
    //加载状态
    public LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    /**
     * Three items past the start position, fixed at launch.
     */
    public int preloadLimit;
    /**
     * Built once in playVideoAt and reused, so the same instance can be removed before it is added
     * again.
     */
    public VideoView.OnStateChangeListener playStateListener;
    public ActivityResultLauncher<Intent> wallpaperPickerLauncher;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * True from an interstitial request until its onLoaded runs, which blocks overlapping
     * requests.
     */
    public boolean interstitialLoading = false;
    public int interstitialRequestCount = 0;
    public int interstitialLoadedCount = 0;
    public int interstitialFailCount = 0;
    public int interstitialShowCount;

    public static void start(Context context, int style, int page, int type, List<Material> materials, int index) {
        // Delegates with all set to 0, which reaches the screen as the "isAll" extra.
        startWithIndex(context, style, page, type, materials, index, 0);
    }

    public static void startWithIndex(Context context, int style, int page, int type, List<Material> materials, int index, int all) {
        // While a screen from an earlier launch is alive the call is dropped silently.
        if (!launchAllowed) {
            return;
        }
        // 修改全局状态
        launchAllowed = false;
        // Keeps the caller's position fixed while index is decremented in the loop.
        final int selected = index;
        // 数据预处理：跳过广告条目并修正选中位置
        for (Material item : materials) {
            if (item.isAd()) {
                if (selected > materials.indexOf(item)) {
                    index--;
                }
            } else {
                // Appends without clearing; the list is emptied by onDestroy of the previous
                // screen.
                materialCache.add(item);
            }
        }
        // 构建 Intent
        Intent intent = new Intent(context, MaterialActivity.class);
        // These keys are read back by initParam.
        intent.putExtra("style", style);
        intent.putExtra("page", page);
        intent.putExtra("type", type);
        intent.putExtra("index", index);
        intent.putExtra("isAll", all);
        context.startActivity(intent);
    }

    @Override
    public void initParam() {
        // Missing extras fall back to style 1 and position 0.
        style = getIntent().getIntExtra("style", 1);
        page = getIntent().getIntExtra("page", 0);
        index = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 0);
        showAll = getIntent().getIntExtra("isAll", 0);
        initialIndex = index;
        // Example: opening at position 5 gives 8.
        preloadLimit = index + 3;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_material;
    }

    @Override
    public void initData() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false, 0.2f);
        statusBar.init();
        // Style 2 gets no player or cache manager, so videoView and videoCacheManager stay null
        // and the null checks in onResume, onDestroy and restoreVideoPlayback skip them.
        if (style != 2) {
            VideoViewConfig config = VideoViewConfig.newBuilder()
                    .setPlayerFactory(IjkPlayerFactory.create())
                    .setLogEnabled(false)
                    .build();
            // The config is global to the player library and is set before the VideoView is
            // constructed.
            VideoViewManager.setConfig(config);
            videoView = new VideoView(this);
            videoView.setLooping(true);
            videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            // One VideoView and controller serve the whole pager; playVideoAt moves them into
            // whichever page is current.
            videoController = new PlayerController(this, this);
            videoView.setVideoController(videoController);

            videoCacheManager = VideoCacheManager.getInstance(this);
        }
        // Same static list object, so startWithIndex must have filled it before this runs.
        adapter = new MultipleMaterialAdapter(materialCache, this);
        binding.pager.setAdapter(adapter);
        binding.pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.registerOnPageChangeCallback(new PreloadPageListener(this));
        // Posted so the jump runs after the pager is attached and laid out; false skips the scroll
        // animation.
        binding.pager.post(() -> binding.pager.setCurrentItem(index, false));

        // Taps on these child views go to the callback with code 2.
        adapter.addChildClickViewIds(R.id.set_btn, R.id.favorites, R.id.download_iv);
        adapter.setOnItemChildClickListener(new MaterialActivityCallback(this, 2));
        // Registered here during creation because ActivityResult launchers must be registered
        // before the activity is started.
        wallpaperPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new MaterialActivityCallback(this, 1)
        );
        // true lets a null result retry once.
        loadInterstitialAd(true);
    }

    @Override
    public MaterialViewModel initViewModel() {
        return new MaterialViewModel(getApplication(), FeedbackRepository.getInstance());
    }

    @Override
    public void initViewObservable() {
        //注册监听
        viewModel.materials.observe(this, new MaterialActivityCallback(this, 0));
    }


    /**
     * 预加载插屏广告
     *
     * @param isFirstLoad 第一次加载失败时重试一次
     */
    public final void loadInterstitialAd(boolean isFirstLoad) {
        // 如果广告位置不存在，直接返回
        if (!AdPositionPicker.hasPosition("200405")) {
            return;
        }
        // 如果已有预加载的插屏广告，跳过
        if (Application.secondInterstitialAd != null) {
            return;
        }
        // 避免并发请求
        if (interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        interstitialRequestCount++;
        AdManager.loadInterstitial(this, AdPositionPicker.pickAd("200405", 3).getPos_id(), new AdManager.InterstitialCallback() {
            @Override
            public void onLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialLoading = false;
                // A null ad counts as a failure; with isFirstLoad true it retries once with false,
                // so one call makes at most two requests.
                if (ad == null) {
                    interstitialFailCount++;
                    if (isFirstLoad) {
                        loadInterstitialAd(false);
                    }
                } else {
                    Application.secondInterstitialAd = ad;
                    interstitialLoadedCount++;
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 加载原生广告，按槽位区分广告位和回调行为
     * 0=下载弹窗(200411), 1=设壁纸弹窗(200406), 2=完成弹窗(200414)
     */
    public final void loadNativeAdForSlot(int slot) {
        // Slot 0 maps to 200411, 1 to 200406, and any other value to 200414.
        String posId;
        if (slot == 0) {
            posId = "200411";
        } else if (slot == 1) {
            posId = "200406";
        } else {
            posId = "200414";
        }
        // Cleared first so an old failure does not make a show method use a link ad while this
        // retry is pending.
        failedAdSlots.remove(slot);
        AdManager.loadNativeAd(this, AdPositionPicker.pickAd(posId, 5), new AdManager.NativeAdCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Each slot has its own static holder; the show methods read and null these.
                if (slot == 0) {
                    Application.nativeAdThird = ad;
                } else if (slot == 1) {
                    Application.nativeAdFirst = ad;
                } else {
                    Application.nativeAdSecond = ad;
                }
                // With the sheet open the ad is drawn at once; each show method checks the mode
                // itself and does nothing for the other mode, leaving the ad in its holder.
                if (adSheet != null && adSheet.isShowing()) {
                    if (slot == 0) {
                        showDownloadNativeAd();
                    } else if (slot == 1) {
                        showSetNativeAd();
                    } else {
                        showCompleteNativeAd();
                    }
                }
            }

            @Override
            public void onFailed() {
                if (adSheet != null && adSheet.isShowing()) {
                    FrameLayout container;
                    // isSecondAdSlot true means the completion layout is up, which slot 2 feeds;
                    // false means ad_layout, fed by slots 0 and 1. Example: slot 2 failing while
                    // the download sheet shows goes into failedAdSlots and becomes a link ad when
                    // showResultSheet(..., true) runs.
                    if (isSecondAdSlot && slot == 2) {
                        container = adSheet.findViewById(R.id.ad_layout2);
                        AdManager.showLinkAd(MaterialActivity.this, container, null);
                    } else if (!isSecondAdSlot && slot != 2) {
                        container = adSheet.findViewById(R.id.ad_layout);
                        AdManager.showLinkAd(MaterialActivity.this, container, null);
                    } else {
                        // The sheet shows the other mode: remembered for when it shows this one.
                        failedAdSlots.add(slot);
                    }
                } else {
                    // With no sheet open the failure is kept for the next showResultSheet.
                    failedAdSlots.add(slot);
                }
            }
        });
    }

    /**
     * Ends the loading hold that playVideoAt starts: empties and dismisses the loading dialog,
     * then resumes muted playback.
     */
    public final void restoreVideoPlayback() {
        if (videoLoadingDialog != null) {
            FrameLayout adLayout = (FrameLayout) videoLoadingDialog.findViewById(R.id.ad_layout);
            adLayout.removeAllViews();
            videoLoadingDialog.dismiss();
        }
        if (videoView != null) {
            // The listener pauses on STATE_PREPARED; it is removed so a later preparation no
            // longer pauses the video.
            videoView.removeOnStateChangeListener(playStateListener);
            videoView.start();
            videoView.setVolume(0, 0);
            videoView.setMute(true);
        }
    }


    /**
     * Only a FrameLayout parent is detached; a null view or any other parent is left as it is.
     */
    public void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }

        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }

    }


    public final void playVideoAt(final int position) {
        // Both views are null when that page is not bound, and then nothing happens.
        FrameLayout playerLayout = (FrameLayout) adapter.getViewByPosition(position, R.id.player_layout);
        final ControlImageView imageView = (ControlImageView) adapter.getViewByPosition(position, R.id.image);
        // Only style 1 (video) items play.
        if (adapter.getItem(position).getStyle() == 1 && playerLayout != null && imageView != null) {
            //先清除之前的
            if (playStateListener == null) {
                playStateListener = new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int playState) {
                        // Holds each newly prepared video paused while the loading dialog shows;
                        // restoreVideoPlayback removes this listener and starts it.
                        if (playState == VideoView.STATE_PREPARED) {
                            videoView.pause();
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                };
            }
            // 移除旧播放器的监听器并释放资源
            videoView.removeOnStateChangeListener(playStateListener);
            videoView.release();
            removeViewFormParent(videoView);
            Material material = adapter.getItem(position);
            String originalUrl = MaterialStore.getPlayUrl(material); // 原始视频URL

            videoController.addControlComponent(imageView, true);
            // Index 0 puts the video below the page's other children in player_layout.
            playerLayout.addView(videoView, 0);
            videoView.addOnStateChangeListener(playStateListener);

            // 如果存在旧条目，释放该条目的代理缓存
            VideoCacheEntry cacheEntry = videoCacheManager.preloadTasks.get(originalUrl);
            if (cacheEntry != null) {
                cacheEntry.cancel();
            }

            // 核心逻辑：判断是否已缓存
            String playUrl;
            // A finished preload plays through the cache server's proxy URL; otherwise the
            // original URL is used.
            if (videoCacheManager.isPreloaded(originalUrl)) {
                playUrl = videoCacheManager.cacheServer.getProxyUrl(originalUrl); // 已缓存：用代理URL
            } else {
                playUrl = originalUrl; // 未缓存：用原始URL
            }
            videoView.setUrl(playUrl);

            // Playback is always muted.
            videoView.start();
            videoView.setVolume(0, 0);
            videoView.setMute(true);
            // Built once and reused for later videos.
            if (videoLoadingDialog == null) {
                //加载广告
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.customView(R.layout.dialog_ad_loading, false);
                builder.backgroundColorRes(android.R.color.transparent);
                videoLoadingDialog = builder.build();
                videoLoadingDialog.setCanceledOnTouchOutside(false);
                // Neither back nor outside taps close it; only code dismisses it.
                videoLoadingDialog.setCancelable(false);
                videoLoadingDialog.getWindow().setDimAmount(0.4f);
                videoLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // 启动动画
                ((SunBabyLoadingView) videoLoadingDialog.findViewById(R.id.anim)).start();
            }
            videoLoadingDialog.show();
            // Items from the code-3 source reach the code-4 consumer after a 3-second delay; if
            // the delayed stream goes 3 seconds without an item, a timeout error goes to the
            // code-5 consumer, both on the main thread.
            Observable.create(new MaterialActivityCallback(this, 3))
                    .delay(3, TimeUnit.SECONDS)
                    .timeout(3, TimeUnit.SECONDS, Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new MaterialActivityCallback(this, 4),
                            new MaterialActivityCallback(this, 5),
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                    );
            // Recorded only once a video has been set up.
            currentPage = position;
        }
    }

    public final void showVideoNativeAd() {
        if (videoLoadingDialog != null) {
            // Draws nativeAdFourth into the loading dialog and clears the holder so that ad is
            // drawn once.
            AdManager.renderNativeAd((FrameLayout) videoLoadingDialog.findViewById(R.id.ad_layout), Application.nativeAdFourth, 3);
            Application.nativeAdFourth = null;
        }


    }

    public final void requestSetWallpaper() {
        // The home/lock/both choice uses setBitmap with flags, which needs API 24 (N); video
        // items, download mode and older systems go straight to the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && adapter.getItem(currentPosition).getStyle() != 1 && !isDownloadMode) {
            if (setWallpaperSheet == null) {
                View sheetView = getLayoutInflater().inflate(R.layout.dialog_set_wallpaper, null, false);
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                // Zero dim keeps the pager behind the sheet fully visible.
                dialog.getWindow().setDimAmount(0);
                dialog.setContentView(sheetView);
                Window window = dialog.getWindow();
                // Clears the Material sheet container's default background so only the inflated
                // layout shows.
                window.findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                // Click codes: 1 close, 2 home, 3 lock, 4 all.
                sheetView.findViewById(R.id.close).setOnClickListener(new MaterialClickListener(this, 1));
                sheetView.findViewById(R.id.home).setOnClickListener(new MaterialClickListener(this, 2));
                sheetView.findViewById(R.id.lock).setOnClickListener(new MaterialClickListener(this, 3));
                sheetView.findViewById(R.id.all).setOnClickListener(new MaterialClickListener(this, 4));
                setWallpaperSheet = dialog;
            }

            setWallpaperSheet.show();
        } else {
            handleMaterialAction(currentPosition);
        }
    }

    @Override
    public void onDestroy() {
        // Empties the shared list so the next startWithIndex begins from nothing. A screen being
        // recreated keeps it, since its new pager reads the same list.
        if (!isChangingConfigurations()) {
            materialCache.clear();
        }
        if (videoCacheManager != null) {
            // Cancels every preload and empties the map; removing through the iterator avoids a
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, VideoCacheEntry>> iterator = videoCacheManager.preloadTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoCacheEntry> entry = iterator.next();
                entry.getValue().cancel();
                iterator.remove();
            }
        }
        // videoView is null for style 2.
        if (videoView != null) videoView.release();
        super.onDestroy();
        // 重置全局状态
        // A recreated screen is still open, so launches stay blocked.
        launchAllowed = !isChangingConfigurations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a stopped video on return, but not while the loading dialog is showing, since
        // playback is held paused during it.
        if (videoView != null && !videoView.isPlaying()) {
            if (videoLoadingDialog == null) {
                videoView.start();
                videoView.setVolume(0, 0);
                videoView.setMute(true);
            } else if (!videoLoadingDialog.isShowing()) {
                videoView.start();
                videoView.setVolume(0, 0);
                videoView.setMute(true);
            }
        }
    }

    /**
     * 下载弹窗 — 渲染200411原生
     */
    public final void showDownloadNativeAd() {
        // Acts only in download mode; other modes leave the layout untouched.
        if (!isDownloadMode) return;
        FrameLayout adLayout;
        // A loaded ad is drawn and its holder cleared so it is used once; otherwise a recorded
        // failure of slot 0 gets a link ad, and with neither the layout waits for
        // loadNativeAdForSlot to call back. adSheet must already exist.
        if (Application.nativeAdThird != null) {
            adLayout = adSheet.findViewById(R.id.ad_layout);
            AdManager.renderNativeAd(adLayout, Application.nativeAdThird, 3);
            Application.nativeAdThird = null;
        } else if (failedAdSlots.contains(0)) {
            adLayout = adSheet.findViewById(R.id.ad_layout);
            AdManager.showLinkAd(this, adLayout, null);
        }
    }

    /**
     * 设壁纸弹窗 — 渲染200406原生
     */
    public final void showSetNativeAd() {
        // Set-wallpaper counterpart of showDownloadNativeAd, using nativeAdFirst and slot 1.
        if (isDownloadMode) return;
        FrameLayout adLayout;
        if (Application.nativeAdFirst != null) {
            adLayout = adSheet.findViewById(R.id.ad_layout);
            AdManager.renderNativeAd(adLayout, Application.nativeAdFirst, 3);
            Application.nativeAdFirst = null;
        } else if (failedAdSlots.contains(1)) {
            adLayout = adSheet.findViewById(R.id.ad_layout);
            AdManager.showLinkAd(this, adLayout, null);
        }
    }

    /**
     * 完成弹窗 — 渲染200414原生
     */
    public final void showCompleteNativeAd() {
        // Acts only for the completion sheet, drawing into ad_layout2 and passing 0 where the
        // other sheets pass 3.
        if (isSecondAdSlot) {
            FrameLayout adLayout;
            if (Application.nativeAdSecond != null) {
                Log.e("广告", "showCompleteNativeAd: ");
                adLayout = adSheet.findViewById(R.id.ad_layout2);
                AdManager.renderNativeAd(adLayout, Application.nativeAdSecond, 0);
                Application.nativeAdSecond = null;
            } else if (failedAdSlots.contains(2)) {
                adLayout = adSheet.findViewById(R.id.ad_layout2);
                AdManager.showLinkAd(this, adLayout, null);
            }
        }
    }

    /**
     * Closes the download dialog and acts on the file at path for selectedMaterial. An IOException
     * from setBitmap skips the result sheet and shows set_fail instead.
     */
    public final void applyWallpaper(String path) {
        try {
            if (downloadLoadingDialog != null) {
                downloadLoadingDialog.dismiss();
            }
            selectedMaterial.setFilePath(path);
            // In download mode the file just stays where it was saved; showResultSheet clears the
            // dismiss listener in this mode, so the first argument does not add one.
            if (isDownloadMode) {
                showResultSheet(selectedMaterial.getStyle() == 1, false);
            } else {
                if (selectedMaterial.getStyle() == 1) {
                    // 视频壁纸：记录本地视频路径
                    Application.pendingWallpaperPath = path;
                    // The video path is stored in pendingWallpaperPath before the sheet shows.
                    showResultSheet(true, false);
                } else {
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    // 3 equals FLAG_SYSTEM | FLAG_LOCK, which the plain setBitmap already covers,
                    // and before API 24 only the plain form exists. Example: wallpaperFlags 2 on a
                    // newer system sets only the lock screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && wallpaperFlags != 3) {
                        // An empty path passes a null bitmap.
                        manager.setBitmap(StringUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path), null, true, wallpaperFlags);
                    } else {
                        manager.setBitmap(StringUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path));
                    }
                    // Saves the applied id and posts it on RxBus; only the image branch does this.
                    SPUtils.getInstance().put("MaterialId", selectedMaterial.getId());
                    RxBus.getDefault().post(new SetWallpaperEvent(selectedMaterial.getId()));
                    showResultSheet(false, false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught, and the loading dialog is already dismissed by then.
            ToastUtils.showShort(R.string.set_fail);
        }

    }

    public final void handleMaterialAction(int position) {
        // Closes the home/lock/all choice sheet if it was opened.
        if (setWallpaperSheet != null) {
            setWallpaperSheet.dismiss();
        }
        // Video items download their video file, others their image.
        String downloadUrl = adapter.getItem(position).getStyle() == 1 ? adapter.getItem(position).getVideoPath() : adapter.getItem(position).getImgUrl();
        // 下载模式保存到 DCIM 下以应用名命名的目录，否则保存到应用内部目录
        String baseDir = isDownloadMode
                ? PathUtils.getExternalDcimPath() + File.separator + AppUtils.getAppName()
                : PathUtils.getInternalAppFilesPath();
        // The file keeps the name from the end of the URL.
        String fileName = FileUtils.getFileName(downloadUrl);
        String savePath = baseDir + File.separator + fileName;
        // Set before the downloads start because applyWallpaper and showResultSheet read it.
        selectedMaterial = adapter.getItem(position);

        // Show loading dialog
        if (downloadLoadingDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(R.layout.dialog_ad_loading, false);
            builder.backgroundColorRes(android.R.color.transparent);
            downloadLoadingDialog = builder.build();
            downloadLoadingDialog.setCanceledOnTouchOutside(false);
            downloadLoadingDialog.setCancelable(false);
            downloadLoadingDialog.getWindow().setDimAmount(0.4f);
            downloadLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 启动动画
            ((SunBabyLoadingView) downloadLoadingDialog.findViewById(R.id.anim)).start();
        }
        downloadLoadingDialog.show();

        // 广告加载和下载合并执行
        Observable.zip(
                      Observable.create(new MaterialAdLoader(this, position, savePath))
                            .timeout(10, TimeUnit.SECONDS, Schedulers.io(), NoAdHandler.INSTANCE)
                            .subscribeOn(AndroidSchedulers.mainThread()),
                        Observable.create(new MaterialFileLoader(this, savePath, downloadUrl, baseDir, fileName))
                            .subscribeOn(Schedulers.computation()),
                        (adResult, downloadResult) -> downloadResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new DownloadResultHandler(this, savePath),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );

        // 如果处于下载模式且广告位200411已配置，下载弹窗将展示此广告
        if (isDownloadMode && AdPositionPicker.hasPosition("200411") && Application.nativeAdThird == null) {
            loadNativeAdForSlot(0);
        } else if (!isDownloadMode && AdPositionPicker.hasPosition("200406") && Application.nativeAdFirst == null) {
            loadNativeAdForSlot(1);
        }
        // Outside download mode the completion ad loads alongside slot 1.
        if (!isDownloadMode && AdPositionPicker.hasPosition("200414") && Application.nativeAdSecond == null) {
            loadNativeAdForSlot(2);
        }
    }

    /**
     * 展示下载结果Sheet
     *
     * @param shouldPlay 非下载模式下，关闭时是否执行后续处理
     * @param second     是否为完成弹窗广告位
     */
    public final void showResultSheet(boolean shouldPlay, boolean second) {
        // Set before the show methods below and before any later ad callback, since both read it.
        isSecondAdSlot = second;

        // Built once; later calls reuse it.
        if (adSheet == null) {
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet, null, false);
            sheetView.findViewById(R.id.close_btn).setOnClickListener(new MaterialClickListener(this, 0));

            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setDimAmount(0);
            dialog.setContentView(sheetView);
            Window window = dialog.getWindow();
            window.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
            adSheet = dialog;
        }

        // Hide both ad layouts initially
        adSheet.findViewById(R.id.ad_layout).setVisibility(View.GONE);
        adSheet.findViewById(R.id.ad_layout2).setVisibility(View.GONE);

        // Second ad slot: completion ad (200414)
        if (second) {
            showCompleteNativeAd();

            adSheet.setOnDismissListener(null);
            adSheet.show();
            return;
        }

        // First ad slot: download / set wallpaper result
        showDownloadNativeAd();
        showSetNativeAd();

        // Only video items outside download mode get a listener that acts when the sheet closes.
        if (shouldPlay && !isDownloadMode) {
            adSheet.setOnDismissListener(new SetLiveWallpaperOnDismiss(this));
        } else {
            adSheet.setOnDismissListener(null);
        }

        ((TextView) adSheet.findViewById(R.id.text)).setText(
                isDownloadMode ? R.string.download_to_complete : R.string.set_to_complete);
        adSheet.show();
        
        // 记录已下载状态
        Material downloadedMaterial = selectedMaterial;
        if (MaterialStore.downloaded == null) {
            MaterialStore.init();
        }
        
        // 同时更新downloaded和videos/images三个列表
        MaterialStore.removeById(MaterialStore.downloaded, downloadedMaterial.getId());
        MaterialStore.downloaded.add(0, downloadedMaterial);
        
        // 根据样式添加到对应的videos或images列表
        if (downloadedMaterial.getStyle() == 1) {
            MaterialStore.removeById(MaterialStore.videos, downloadedMaterial.getId());
            MaterialStore.videos.add(0, downloadedMaterial);
        } else {
            MaterialStore.removeById(MaterialStore.images, downloadedMaterial.getId());
            MaterialStore.images.add(0, downloadedMaterial);
        }
        
        // 持久化到SharedPreferences
        SPUtils.getInstance().put("download", GsonUtils.toJson(MaterialStore.downloaded), false);
    }

}
