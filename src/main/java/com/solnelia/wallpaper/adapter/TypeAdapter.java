/*
 * Binds each category Type into the layout passed to the constructor by setting it on the row's
 * data binding; convert does no null check, so that layout must produce a binding.
 */
package com.solnelia.wallpaper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.databinding.ItemTypeBinding;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<Type, BaseDataBindingHolder<ItemTypeBinding>> {

    public TypeAdapter(int layoutResId, List<Type> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemTypeBinding> helper, Type item) {
        helper.getDataBinding().setVariable(1, item);
    }
}
