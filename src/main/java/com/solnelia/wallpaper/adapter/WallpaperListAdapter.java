/*
 * Binds wallpaper Materials into one layout chosen by the caller, with the binding class given by
 * the type parameter DB, and supports paging through the load-more module it creates. Each row
 * only receives its Material through its binding.
 */
package com.solnelia.wallpaper.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solnelia.wallpaper.bean.Material;

import java.util.List;

public class WallpaperListAdapter<DB extends ViewDataBinding> extends BaseQuickAdapter<Material, BaseDataBindingHolder<DB>> implements LoadMoreModule {

    public WallpaperListAdapter(int layoutResId, List<Material> data) {
        super(layoutResId, data);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(BaseDataBindingHolder<DB> helper, Material item) {

        // A holder whose layout produced no binding is left unbound instead of throwing.
        if (helper.getDataBinding() == null) {
            return;
        }

        helper.getDataBinding().setVariable(1, item);
    }

}
