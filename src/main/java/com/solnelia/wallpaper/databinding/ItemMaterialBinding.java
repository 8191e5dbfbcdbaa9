/*
 * Base binding for a material list item, exposing its rounded preview image and the bindable
 * material that the implementing subclass reads whenever it rebinds the item's views.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemMaterialBinding extends ViewDataBinding {

    public final RoundedImageView image;
    @Bindable
    public Material mMaterial;

    public ItemMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView image, LottieAnimationView lottie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
