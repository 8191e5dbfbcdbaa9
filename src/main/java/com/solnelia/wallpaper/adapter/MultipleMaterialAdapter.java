/*
 * Binds a detail list of wallpapers and native ads, and manages video preloading as rows are bound
 * and detached. Binding a material with style 1 registers a preload task in the shared
 * VideoCacheManager, keyed by the URL from MaterialStore.getPlayUrl, and starts it at once if the
 * manager's startPreload is on. When such a row leaves the window, the task stored under the
 * material's videoIntroduce is cancelled and removed. The manager's preloadTasks map is the state
 * shared between these two paths.
 */
package com.solnelia.wallpaper.adapter;

import android.app.Activity;

import com.Blingwallpaper.hd.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ItemMaterialDetailsBinding;
import com.solnelia.wallpaper.databinding.ItemNativeAdBinding;

import app.ads.AdManager;

import videocache.VideoCacheEntry;

import videocache.VideoCacheManager;

import store.MaterialStore;

import java.util.List;

import xyz.doikki.videoplayer.util.L;

public class MultipleMaterialAdapter extends BaseMultiItemQuickAdapter<Material, BaseDataBindingHolder> {

    private final Activity activity;

    public MultipleMaterialAdapter(List<Material> data, Activity activity) {
        super(data);

        addItemType(Material.TYPE_AD, R.layout.item_native_ad);
        addItemType(Material.TYPE_MATERIAL, R.layout.item_material_details);

        this.activity = activity;

    }

    @Override
    public void convert(BaseDataBindingHolder helper, Material item) {

        // The item is set on the binding before the type switch, so both ad and material layouts
        // receive it.
        helper.getDataBinding().setVariable(1, item);

        switch (helper.getItemViewType()) {
            case Material.TYPE_AD:

                ItemNativeAdBinding nativeAdBinding = (ItemNativeAdBinding) helper.getDataBinding();

                // Ad rows render the NativeAd stored on the item into the layout's ad view.
                AdManager.renderNativeAd(nativeAdBinding.adView, item.getNativeAd(), 1);

                break;

            case Material.TYPE_MATERIAL:
                // Only style 1 materials get a preload task; every other style is done once the
                // item is bound.
                if (item.getStyle() != 1) {
                    return;
                }

                VideoCacheManager videoCacheManager = VideoCacheManager.getInstance(getContext());

                String videoKey = MaterialStore.getPlayUrl(item);
                int position = getItemPosition(item);

                // Queue a preload task for this video unless it is already known
                if (!videoCacheManager.isPreloaded(videoKey)) {
                    VideoCacheEntry entry = new VideoCacheEntry();
                    entry.rawUrl = videoKey;
                    entry.position = position;
                    entry.cacheServer = videoCacheManager.cacheServer;
                    L.i("addPreloadTask: " + position);
                    // The entry goes into the shared map before it starts, so the detach path can
                    // find and cancel it; when startPreload is false it just waits in the map.
                    videoCacheManager.preloadTasks.put(videoKey, entry);
                    if (videoCacheManager.startPreload) {
                        entry.executeOn(videoCacheManager.executor);
                    }
                }
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Only material rows can own preload tasks, so ad rows are ignored here.
        if (holder.getItemViewType() == Material.TYPE_MATERIAL) {
            ItemMaterialDetailsBinding itemMaterialDetailsBinding = (ItemMaterialDetailsBinding) holder.getDataBinding();
            Material material = itemMaterialDetailsBinding.getMaterial();

            // The binding may hold no material if the row was never bound.
            if (material == null) {
                return;
            }

            if (material.getStyle() != 1) {
                return;
            }

            VideoCacheManager videoCacheManager = VideoCacheManager.getInstance(holder.itemView.getContext());
            String videoIntroduce = material.getVideoIntroduce();
            VideoCacheEntry entry = videoCacheManager.preloadTasks.get(videoIntroduce);

            if (entry == null) {
                return;
            }

            // The task is cancelled and then dropped from the shared map.
            entry.cancel();
            videoCacheManager.preloadTasks.remove(videoIntroduce);
        }
    }
}
