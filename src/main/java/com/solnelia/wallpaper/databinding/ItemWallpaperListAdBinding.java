/*
 * Declares the bindable Material and the two views that the wallpaper-list ad item's generated
 * subclass maps and passes into the constructor: an ad container and a Lottie animation view.
 * setMaterial() is left abstract for that subclass to implement.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemWallpaperListAdBinding extends ViewDataBinding {
    @Bindable
    public Material mMaterial;
    public final AdLayout adLayout;
    public final LottieAnimationView lottieView;

    public ItemWallpaperListAdBinding(Object obj, View view, int fieldCount, AdLayout adLayout, LottieAnimationView lottieView) {
        super(obj, view, fieldCount);
        this.adLayout = adLayout;
        this.lottieView = lottieView;
    }

    public abstract void setMaterial(Material material);
}
