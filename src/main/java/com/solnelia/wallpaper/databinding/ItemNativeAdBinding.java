/*
 * Base binding for the native ad list item, holding the ad layout found in the inflated view
 * together with a bindable material field.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.bean.Material;

public abstract class ItemNativeAdBinding extends ViewDataBinding {

    public final AdLayout adView;
    @Bindable
    public Material mMaterial;

    public ItemNativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount, AdLayout adView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
    }

}
