/*
 * Follows swipes in the material pager to steer video preloading, interstitial display, list
 * paging and playback. onPageScrolled derives the swipe direction from the position captured when
 * a drag starts. onPageScrollStateChanged then pauses preloading while the pager moves and resumes
 * it at rest, in that direction. onPageSelected shows a pending interstitial past set bounds,
 * requests the next page near the end of the list, and starts playback at the new position. The
 * direction flag is shared state, so what each callback sees depends on the scroll events before
 * it.
 */
package app.material.ads;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.ui.MaterialActivity;
import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import java.util.Map;

import videocache.VideoCacheManager;
import videocache.VideoCacheEntry;

import app.ui.observers.MaterialListObserver;

import xyz.doikki.videoplayer.util.L;

public class PreloadPageListener extends ViewPager2.OnPageChangeCallback {
    public final MaterialActivity activity;

    /**
     * The pager item at the moment the latest drag began; swipe direction is measured against it.
     */
    public int lastPosition;
    /**
     * True when the last scroll moved toward lower positions.
     */
    public boolean reverseScroll;

    public PreloadPageListener(MaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            lastPosition = activity.binding.pager.getCurrentItem();
        }
        // Style 2 skips preload control, but the drag position above is still recorded.
        if (activity.style == 2) {
            return;
        }
        VideoCacheManager preloadManager = activity.videoCacheManager;
        int currentPosition = activity.currentPage;
        boolean reverse = reverseScroll;
        // At rest, only tasks ahead in the travel direction that are not yet preloaded are
        // restarted. For example, at current page 5 going forward, tasks at 6 and beyond restart.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            L.d("resumePreload：" + currentPosition + " isReverseScroll: " + reverse);
            preloadManager.startPreload = true;
            for (Map.Entry<String, VideoCacheEntry> entry : preloadManager.preloadTasks.entrySet()) {
                VideoCacheEntry task = entry.getValue();
                if (reverse) {
                    if (task.position < currentPosition && !preloadManager.isPreloaded(task.rawUrl)) {
                        task.executeOn(preloadManager.executor);
                    }
                } else if (task.position > currentPosition && !preloadManager.isPreloaded(task.rawUrl)) {
                    task.executeOn(preloadManager.executor);
                }
            }
        } else {
            // While dragging or settling, preloading stops and tasks at or behind the current
            // page, relative to the direction, are cancelled; tasks ahead are kept.
            L.d("pausePreload：" + currentPosition + " isReverseScroll: " + reverse);
            preloadManager.startPreload = false;
            for (Map.Entry<String, VideoCacheEntry> entry : preloadManager.preloadTasks.entrySet()) {
                VideoCacheEntry task = entry.getValue();
                if (reverse) {
                    if (task.position >= currentPosition) {
                        task.cancel();
                    }
                } else if (task.position <= currentPosition) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets reported for the drag's starting page leave the flag unchanged. For example,
        // dragging back from 3 reports 2 and sets reverse.
        if (position == lastPosition) return;

        reverseScroll = position < lastPosition;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedMaterial = null;
        boolean reverse = reverseScroll;
        InterstitialAd interstitialAd = Application.secondInterstitialAd;
        // The shared interstitial shows at most once and is consumed by nulling it. It shows going
        // forward at or beyond preloadLimit, or going backward below initialIndex.
        if (interstitialAd != null && (!reverse && position >= activity.preloadLimit || reverse && position < activity.initialIndex)) {
            interstitialAd.show(activity);
            Log.e("广告", "展示插页: ");
            activity.interstitialShowCount++;
            Application.secondInterstitialAd = null;
        }
        // Loads the next page within the last four items when no load is running; with 20 items,
        // reaching position 16 triggers it. A page of -1 blocks loading.
        if (activity.page != -1 && activity.adapter.getItemCount() != 0 && position >= (activity.adapter.getItemCount() - 4) && activity.loadMoreStatus == LoadMoreStatus.Complete) {
            // This is marked Loading before the request, so later selections do not request the
            // same page again.
            activity.loadMoreStatus = LoadMoreStatus.Loading;
            MaterialViewModel viewModel = activity.viewModel;
            viewModel.model.getMaterialList(activity.page, activity.style, activity.type, activity.showAll)
                    .compose(new transformer.ResponseMapper())
                    .compose(new transformer.ResponseFilter())
                    .doOnSubscribe(viewModel)
                    .subscribe(new MaterialListObserver(viewModel));
        }
        if (position == activity.currentPage) {
            return;
        }
        // Posted, so playback starts after this callback returns rather than inside it.
        activity.binding.pager.post(() -> activity.playVideoAt(position));
    }
}
