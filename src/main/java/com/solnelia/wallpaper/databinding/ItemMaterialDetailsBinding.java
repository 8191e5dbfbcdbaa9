/*
 * Base binding for the material details item: it holds the views the subclass updates, namely size
 * text, pro badge, collect icon, thumbnail, overlay layout and overlay icon, plus the bindable
 * material.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.widget.ControlImageView;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemMaterialDetailsBinding extends ViewDataBinding {

    public final TextView sizeText;
    public final ImageView proBadge;
    public final ImageView collectIcon;
    public final ControlImageView thumbnail;
    public final FrameLayout overlayLayout;
    public final ImageView overlayIcon;
    @Bindable
    public Material mMaterial;

    public ItemMaterialDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView collect, TextView sizeText, ImageView proBadge, ImageView collectIcon, ControlImageView thumbnail, FrameLayout overlayLayout, Button setBtn, ImageView overlayIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sizeText = sizeText;
        this.proBadge = proBadge;
        this.collectIcon = collectIcon;
        this.thumbnail = thumbnail;
        this.overlayLayout = overlayLayout;
        this.overlayIcon = overlayIcon;
    }

    /**
     * Returns the material last stored by the subclass's setVariable, or null before any material
     * is set.
     */
    public Material getMaterial() {
        return mMaterial;
    }

}
