/*
 * Binds a Material to a native-ad list item by loading the material's ad background image into an
 * ImageView. The constructor maps the inflated views, keeps the image view and schedules a first
 * bind. setVariable() stores the material and sets a dirty bit. executeBindings() later reads and
 * clears the dirty bits under the instance lock, then reloads the image when the material bit or
 * the full-rebind bit is set. These methods share the dirtyFlags bit set and the mMaterial field.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.bean.Material;

import imagebinding.ImageBindingAdapters;

public class ItemNativeAdBindingImpl extends ItemNativeAdBinding  {

    /**
     * Maps the ad layout's view id to slot 2 of the array that mapBindings() fills, which is why
     * the constructor can cast bindings[2] to AdLayout; slots 0 and 1 are cast to the root
     * RelativeLayout and the background ImageView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adLayout, 2);
    }
    public final ImageView adBgView;
    public long dirtyFlags;

    public ItemNativeAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped before the super constructor, which needs the ad layout.
    private ItemNativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdLayout) bindings[2]);
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        ImageView iv = (ImageView) bindings[1];
        this.adBgView = iv;
        iv.setTag(null);
        // Stores this binding on the root view under the data-binding tag, which lets the binding
        // be looked up again from the inflated view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 forces the first bind. Bit 1 marks a material change. Mask 3 in executeBindings() covers
            // both.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Material material = this.mMaterial;
        int adBg = 0;
        // For example, setVariable() on a fresh binding leaves dirtyFlags at 2 | 1 = 3, so l is 3
        // and the image is loaded once; after a bind that clears the flags, l is 0 and nothing is
        // reloaded.
        long l = 3L & dirtyFlags;
        if (l != 0L) {
            // A null material leaves adBg at 0, and that 0 is still passed to loadImage() below.
            if (material != null) {
                adBg = material.getAdBg();
            }
        }

        if (l != 0L) {
            ImageBindingAdapters.loadImage(this.adBgView, null, adBg);
        }

    }

    @Override
    public boolean onFieldChange(int index, Object field, int fieldId) {
        // No observable fields are registered (the field count passed to super is 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the material, is accepted; any other id changes nothing and returns
        // false.
        if (1 == variableId) {
            this.mMaterial = (Material)variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
