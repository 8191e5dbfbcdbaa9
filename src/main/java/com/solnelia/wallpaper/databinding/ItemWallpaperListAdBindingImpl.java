/*
 * Binds a Material to a wallpaper-list ad item and shows one of two decoration views according to
 * the material's observable decoration type. setMaterial() sets dirty bit 2, the constructor and
 * invalidateAll() set bit 4, and a change of the registered ObservableInt sets bit 1 through
 * onFieldChange(). executeBindings() clears the flags under the lock and re-registers the current
 * decoration type in slot 0, so later changes reach onFieldChange(). It then sets both views'
 * visibility when any of the three bits is set.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;
import com.airbnb.lottie.LottieAnimationView;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.bean.Material;

public class ItemWallpaperListAdBindingImpl extends ItemWallpaperListAdBinding  {

    /**
     * Slots 3 and 4 of the mapped array hold the ad layout and the Lottie view, which are found by
     * id; slots 0 to 2 are cast to the root LinearLayout and the two decoration views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 3);
        sViewsWithIds.put(R.id.lottie, 4);
    }
    /**
     * Visible only while the decoration type is 1.
     */
    public final View frameView;
    /**
     * Visible only while the decoration type is 2.
     */
    public final View stripView;
    public long dirtyFlags;

    public ItemWallpaperListAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The views are mapped before the super constructor, which needs the ad layout and the animation view.
    private ItemWallpaperListAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // fieldCount 1, for the single observed ObservableInt handled in onFieldChange() as index 0.
        super(bindingComponent, root, 1, (AdLayout) bindings[3], (LottieAnimationView) bindings[4]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        View v = (View) bindings[1];
        this.frameView = v;
        v.setTag(null);
        v = (View) bindings[2];
        this.stripView = v;
        v.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * All variable-id-1 assignments go through here, including those from setVariable().
     */
    @Override
    public void setMaterial(Material Material) {
        this.mMaterial = Material;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        this.requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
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
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Material material = this.mMaterial;
        ObservableInt type = null;

        int frameViewViewVISIBLE = 0;
        int stripViewViewVISIBLE = 0;

        // Mask 7 covers bits 1, 2 and 4, so an ObservableInt change, a new material and a full
        // rebind each lead to a new visibility calculation.
        long l = 7L & dirtyFlags;
        if (l != 0L) {
            if (material != null) {
                type = material.getDecorationType();
            }

            // Registering in slot 0 replaces any earlier ObservableInt, so after a material swap
            // the old one no longer triggers rebinds; a null type removes the registration.
            this.updateRegistration(0, type);
            boolean frame = false;
            boolean strip = false;

            // decoration type 1 shows the first view, type 2 the second
            if (type != null) {
                // Any value other than 1 or 2 hides both views, and so does a null material or
                // decoration type.
                int typeValue = type.get();
                frame = typeValue == 1;
                strip = typeValue == 2;
            }

            if (l != 0L) {
                dirtyFlags =strip ? (dirtyFlags | (64L)) : (dirtyFlags | (32L));
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags = frame ? (dirtyFlags | (16L)) : (dirtyFlags | (8L));
            }

            frameViewViewVISIBLE = frame ? View.VISIBLE: View.GONE;
            stripViewViewVISIBLE = strip ? View.VISIBLE: View.GONE;
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.frameView.setVisibility(frameViewViewVISIBLE);
            this.stripView.setVisibility(stripViewViewVISIBLE);
        }

    }

    @Override
    public boolean onFieldChange(int index, Object field, int fieldId) {
        // Only slot 0, the decoration-type ObservableInt, is registered, and fieldId 0 means the
        // whole observable changed; every other case is ignored.
        if (index != 0) {
            return false;
        } else {
            if (fieldId != 0) {
                return false;
            } else {
                synchronized(this) {
                    // Returning true makes the base class schedule a rebind, and mask 7 in
                    // executeBindings() then picks up this bit.
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Goes through setMaterial() so the dirty bit and the change notification are set the
            // same way as on a direct call.
            this.setMaterial((Material)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
