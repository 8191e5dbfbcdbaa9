/*
 * Base binding for the favorites list item: it keeps the rounded image view from the layout and
 * the bindable material the implementing subclass reads when it rebinds.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemMaterialFavoritesBinding extends ViewDataBinding {

    public final RoundedImageView image;
    @Bindable
    public Material mMaterial;

    public ItemMaterialFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
