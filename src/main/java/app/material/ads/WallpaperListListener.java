/*
 * Serves a WallpaperListFragment in every list role, with kind choosing the branch. As an event
 * consumer, it marks the used wallpaper (4), updates one favourite flag (5) or recomputes
 * decorations (other kinds). As a LiveData observer, it appends a loaded page (2) or replaces the
 * list on refresh (others), each time adding ad info, native ad rows and decoration types. A tap
 * opens the material screen, behind the home interstitial when one is loaded, and reports the
 * material. Load-more requests the next page.
 */
package app.material.ads;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.base.base.Application;
import com.solnelia.base.event.FavoritesEvent;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.base.event.UpdateDecorationEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.MaterialActivity;
import com.solnelia.wallpaper.viewmodel.WallPaperListViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import repository.FeedbackRepository;
import transformer.ResponseFilter;
import transformer.ResponseMapper;
import io.reactivex.functions.Consumer;
import app.ui.observers.EmptyWallPaperObserver;

public final class WallpaperListListener implements OnLoadMoreListener, OnItemClickListener, Observer, Consumer {
    /**
     * Picks the branch in accept and onChanged. The click and load-more handlers ignore it.
     */
    public final int kind;
    public final WallpaperListFragment fragment;

    public WallpaperListListener(WallpaperListFragment wallpaperListFragment, int kind) {
        this.kind = kind;
        this.fragment = wallpaperListFragment;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 4:
                WallpaperListFragment wallpaperListFragment = this.fragment;
                SetWallpaperEvent setWallpaperEvent = (SetWallpaperEvent) obj;
                for (Material material : wallpaperListFragment.adapter.getData()) {
                    boolean used = true;
                    // Every item is restamped, so only items whose id equals the event's
                    // materialId end up marked as used.
                    if (material.getId() != setWallpaperEvent.materialId) {
                        used = false;
                    }
                    material.setUsed(used);
                }
                return;
            case 5:
                FavoritesEvent favoritesEvent = (FavoritesEvent) obj;
                Objects.requireNonNull(fragment);
                // Events without needUpdate are ignored.
                if (favoritesEvent.needUpdate) {
                    Iterator it = fragment.adapter.getData().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Material material = (Material) it.next();
                        // Stops at the first match, so only one item with that id is updated.
                        if (favoritesEvent.materialId == material.getId()) {
                            material.setFavorites(favoritesEvent.isFavorites);
                            break;
                        }
                    }
                }
                return;
            default:
                UpdateDecorationEvent updateDecorationEvent = (UpdateDecorationEvent) obj;
                // Nothing in the event is read; only its arrival matters.
                fragment.assignDecorationTypes();
                return;
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 2:
                WallpaperListFragment wallpaperListFragment = this.fragment;
                List list = (List) obj;
                Objects.requireNonNull(wallpaperListFragment);
                // A null result is a failed load; the adapter and page number stay as they were.
                if (list == null) {
                    wallpaperListFragment.adapter.getLoadMoreModule().loadMoreFail();
                    return;
                } else if (list.isEmpty()) {
                    // An empty page marks the end of paging.
                    wallpaperListFragment.adapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                } else {
                    wallpaperListFragment.adapter.getLoadMoreModule().loadMoreComplete();
                    // Ad info is applied before the items are added, so they carry it when bound.
                    wallpaperListFragment.applyAdInfo(list);
                    wallpaperListFragment.adapter.addData((List) list);
                    // page is advanced only on a non-empty result, so a failed or empty load asks
                    // for the same page number on the next onLoadMore.
                    wallpaperListFragment.page++;
                    // Native ad rows go in after the items are added, and decorations are assigned
                    // last, so positions include the ad rows.
                    wallpaperListFragment.insertNativeAds();
                    wallpaperListFragment.assignDecorationTypes();
                    return;
                }
            default:
                List refreshed = (List) obj;
                // A null refresh result ends the refresh as failed and leaves the list unchanged.
                if (refreshed == null) {
                    fragment.binding.refreshLayout.refreshComplete(false);
                    return;
                } else {
                    fragment.binding.refreshLayout.refreshComplete(true);
                    fragment.applyAdInfo(refreshed);
                    fragment.adapter.setList(refreshed);
                    // A refresh restarts paging at 1 and sets adInsertIndex back to 0, so native
                    // ad insertion begins again at the start of the new list.
                    fragment.page = 1;
                    fragment.adInsertIndex = 0;
                    fragment.insertNativeAds();
                    fragment.assignDecorationTypes();
                    return;
                }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        WallpaperListFragment wallpaperListFragment = this.fragment;
        // Taps on ad rows do nothing.
        if (!wallpaperListFragment.adapter.getItem(position).isAd()) {
            InterstitialAd interstitialAd = Application.homeInterstitialAd;
            // When a home interstitial is held, it is shown first, with an
            // InterstitialAdDismissListener holding the fragment and tapped position as its
            // callback. Otherwise the material screen opens at once.
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new InterstitialAdDismissListener(wallpaperListFragment, position));
                Application.homeInterstitialAd.show(wallpaperListFragment.getActivity());
            } else {
                // Passes the list data and tapped position along with style, page, type and isAll.
                MaterialActivity.startWithIndex(wallpaperListFragment.getActivity(), wallpaperListFragment.style, wallpaperListFragment.page, wallpaperListFragment.type, wallpaperListFragment.adapter.getData(), position, wallpaperListFragment.isAll);
            }
            WallPaperListViewModel wallPaperListViewModel = wallpaperListFragment.viewModel;
            // The report runs for every non-ad tap, whichever way the screen opens.
            int id = wallpaperListFragment.adapter.getItem(position).getId();
            ((FeedbackRepository) wallPaperListViewModel.model).reportMaterial(id, false).compose(new ResponseMapper()).compose(new ResponseFilter()).doOnSubscribe(wallPaperListViewModel).subscribe(new EmptyWallPaperObserver(wallPaperListViewModel));
        }
    }

    @Override
    public void onLoadMore() {
        WallpaperListFragment wallpaperListFragment = this.fragment;
        // Requests using the fragment's current page, style, type and isAll.
        wallpaperListFragment.viewModel.loadMaterials(wallpaperListFragment.page, wallpaperListFragment.style, wallpaperListFragment.type, wallpaperListFragment.isAll);
    }
}
