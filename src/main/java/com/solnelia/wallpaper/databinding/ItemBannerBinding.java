/*
 * Base holder for a banner item layout, holding the bindable Banner that the subclass shows as an
 * image.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBannerBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setVariable for id 1.
     */
    @Bindable
    public com.solnelia.wallpaper.bean.Banner mBanner;

    public ItemBannerBinding(
        Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
