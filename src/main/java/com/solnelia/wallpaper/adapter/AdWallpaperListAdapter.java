/*
 * Binds a mixed list of wallpapers and ad slots, picking a layout from each Material's item type,
 * and supports paging through the load-more module it creates. For an ad slot, convert first shows
 * any ad already stored on the Material. Otherwise it shows a Lottie placeholder, marks the item
 * as loading, and requests a native ad when position "200410" is available, falling back to a link
 * ad if that fails; without the position it goes straight to the link ad. The loading flag and the
 * stored ad on each Material carry state across rebinds, so a recycled row reuses a fetched ad
 * instead of requesting another.
 */
package com.solnelia.wallpaper.adapter;

import android.app.Activity;
import android.view.View;

import com.Blingwallpaper.hd.R;
import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.base.ads.bean.Link;
import com.solnelia.base.event.UpdateDecorationEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ItemWallpaperListAdBinding;

import java.util.List;

import app.ads.AdManager;
import app.ads.AdPositionPicker;

import bus.RxBus;

public class AdWallpaperListAdapter extends BaseMultiItemQuickAdapter<Material, BaseDataBindingHolder> implements LoadMoreModule {

    private static final String TAG = "广告";

    public AdWallpaperListAdapter(List<Material> data) {
        super(data);
        addItemType(Material.TYPE_AD, R.layout.item_wallpaper_list_ad);
        addItemType(Material.TYPE_MATERIAL, R.layout.item_material);
        addItemType(2, R.layout.brvah_quick_view_load_more);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(BaseDataBindingHolder helper, Material item) {

        // A holder without a data binding is skipped, since both branches below write through the
        // binding.
        if (helper.getDataBinding() == null) {
            return;
        }

        if (helper.getItemViewType() == Material.TYPE_AD) {
            ItemWallpaperListAdBinding binding = (ItemWallpaperListAdBinding) helper.getDataBinding();
            binding.setMaterial(item);

            // An ad fetched by an earlier bind is shown again at once, and the placeholder
            // animation is stopped.
            if (item.getNativeAd() != null) {
                AdManager.showNativeAd(binding.adLayout, item.getNativeAd());
                stopAnim(binding.lottieView);
                return;
            }

            if (item.getLink() != null) {
                AdManager.renderLinkAd(binding.adLayout, item.getLink(), 1);
                stopAnim(binding.lottieView);
                return;
            }

            // No ad yet: views left over from a recycled row are cleared and the loading animation
            // is shown.
            binding.adLayout.removeAllViews();
            binding.lottieView.playAnimation();
            binding.lottieView.setVisibility(View.VISIBLE);
            // A request for this item is already pending and its callback will fill the slot, so a
            // second request is not started.
            if (item.isLoading()) {
                return;
            }
            item.setLoading(true);

            // Both the native-failure path and the direct link path share this callback, so a
            // resolved link is stored and rendered the same way either way.
            AdManager.LinkCallback linkCallback = link -> onLinkResolved(item, binding, link);

            if (AdPositionPicker.hasPosition("200410")) {
                AdManager.loadNativeAd(getContext(), AdPositionPicker.pickAd("200410", 5), new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Clearing loading and storing the ad lets later binds of this item take
                        // the fast path at the top of the ad branch.
                        item.setLoading(false);
                        item.setNativeAd(ad);
                        AdManager.showNativeAd(binding.adLayout, item.getNativeAd());
                        stopAnim(binding.lottieView);
                    }

                    @Override
                    public void onFailed() {
                        // The native request failed; loading stays true until the link callback
                        // runs.
                        AdManager.showLinkAd((Activity) getContext(), binding.adLayout, linkCallback);
                    }
                });
            } else {
                AdManager.showLinkAd((Activity) getContext(), binding.adLayout, linkCallback);
            }

        } else if (helper.getItemViewType() == Material.TYPE_MATERIAL) {
            helper.getDataBinding().setVariable(1, item);
        }
    }

    private void onLinkResolved(Material item, ItemWallpaperListAdBinding binding, Link ad) {
        // A null link means no ad could be found, so the slot is removed from the data and an
        // UpdateDecorationEvent is posted on RxBus for its subscribers.
        if (ad == null) {
            remove(item);
            RxBus.getDefault().post(new UpdateDecorationEvent());
        } else {
            item.setLoading(false);
            item.setLink(ad);
            AdManager.renderLinkAd(binding.adLayout, item.getLink(), 1);
            stopAnim(binding.lottieView);
        }
    }

    /**
     * Stops the placeholder and takes it out of the layout once an ad is in place.
     */
    private void stopAnim(LottieAnimationView lottieView) {
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
    }
}
