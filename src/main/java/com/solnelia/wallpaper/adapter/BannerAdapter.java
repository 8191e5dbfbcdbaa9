/*
 * Binds each Banner into the single layout passed to the constructor by setting it on the row's
 * data binding; convert does no null check, so that layout must produce a binding.
 */
package com.solnelia.wallpaper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solnelia.wallpaper.bean.Banner;
import com.solnelia.wallpaper.databinding.ItemBannerBinding;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<Banner, BaseDataBindingHolder<ItemBannerBinding>> {

    public BannerAdapter(int layoutResId, List<Banner> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemBannerBinding> helper, Banner item) {
        helper.getDataBinding().setVariable(1, item);
    }

}
