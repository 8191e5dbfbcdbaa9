/*
 * Shows one Banner's image in a rounded image view. setVariable stores the banner in mBanner and
 * sets bit 0, and the constructor and invalidateAll set bit 1. executeBindings clears both under
 * the lock, reads getImgPath and hands the path to ImageBindingAdapters.loadImage.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import imagebinding.ImageBindingAdapters;

public class ItemBannerBindingImpl extends ItemBannerBinding {

    // Bit 0: banner, bit 1: initial full rebind
    public long mDirtyFlags = -1;
    public final android.widget.FrameLayout mboundView0;
    public final com.makeramen.roundedimageview.RoundedImageView mboundView1;

    public ItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots, the root and the image, and no id table because both views are found by their
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets the binding be looked up later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 drives the first pass; the 0x3 mask in executeBindings covers it and bit 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The banner uses variable id 1; any other id returns false, and a value that is not a
        // Banner fails the cast.
        if (1 == variableId) {
            this.mBanner = (com.solnelia.wallpaper.bean.Banner) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies observers of this binding for id 1 before scheduling the rebind that loads
            // the new image.
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set by setVariable after the
        // copy survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bannerGetImgPath = null;
        com.solnelia.wallpaper.bean.Banner banner = mBanner;



        // Example: setVariable with a banner sets 0x1, and 0x1 & 0x3 is nonzero, so its path is
        // read; with a null banner the path stays null.
        if ((dirtyFlags & 0x3L) != 0 && banner != null) {


            bannerGetImgPath = banner.getImgPath();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every dirty pass, including when the path is null; the third argument is
            // always 0 here.
            ImageBindingAdapters.loadImage(this.mboundView1, bannerGetImgPath, 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores bit 1 and schedules a pass that reloads the image from the current banner.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is set and executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
