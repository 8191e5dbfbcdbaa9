/*
 * Binds Material entries to data-binding list rows and, for entries whose style is 1, asks the
 * shared VideoCacheManager to preload their intro video each time a row is bound. When such a row
 * leaves the window, the preload task stored under the same video string is cancelled and removed
 * from the manager's map.
 */
package com.solnelia.wallpaper.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ItemMaterialDetailsBinding;

import videocache.VideoCacheManager;
import videocache.VideoCacheEntry;

import java.util.List;

public class MaterialAdapter extends BaseQuickAdapter<Material, BaseDataBindingHolder<ItemMaterialDetailsBinding>> implements LoadMoreModule {

    public MaterialAdapter(int layoutResId, @Nullable List<Material> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Wraps whichever adapter the library passes in, giving this list its load-more paging
        // support.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemMaterialDetailsBinding> helper, Material item) {
        helper.getDataBinding().setVariable(1, item);
        //预缓存
        if (item.getStyle() == 1) {
            // The position is found by looking the item up in the adapter's data, and a task is
            // queued on every bind, recycled rows included.
            VideoCacheManager.getInstance(getContext()).addPreloadTask(item.getVideoIntroduce(), getItemPosition(item));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseDataBindingHolder<ItemMaterialDetailsBinding> holder) {
        super.onViewDetachedFromWindow(holder);
        // The Material is read back from the row's binding; when it is null, no preload task is
        // looked up or cancelled.
        Material item = holder.getDataBinding().getMaterial();
        if (item != null) {
            //清除缓存
            if (item.getStyle() == 1) {
                VideoCacheManager cacheManager = VideoCacheManager.getInstance(holder.itemView.getContext());
                String videoIntroduce = item.getVideoIntroduce();
                VideoCacheEntry cacheTask = cacheManager.preloadTasks.get(videoIntroduce);
                if (cacheTask != null) {
                    cacheTask.cancel();
                    // Removed after cancel() so the map drops this key once the view leaves the window.
                    cacheManager.preloadTasks.remove(videoIntroduce);
                }
            }
        }
    }
}
