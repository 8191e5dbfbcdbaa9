/*
 * Base binding for the download list item: it keeps the rounded image view found in the layout and
 * the bindable material that the implementing subclass reads on each rebind.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemDownloadBinding extends ViewDataBinding {

    public final RoundedImageView image;
    @Bindable
    public Material mMaterial;

    public ItemDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
