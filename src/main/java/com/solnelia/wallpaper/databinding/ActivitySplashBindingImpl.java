/*
 * Connects the splash layout to the binding framework without binding any data. The constructor
 * resolves views through sViewsWithIds into the parent's fields, tags the root and schedules one
 * pass. executeBindings only clears mDirtyFlags, so hasPendingBindings reports true only until
 * that pass runs.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    /**
     * Maps five layout view ids to slots 1 to 5; slot 0 is the root LinearLayout, found by its
     * tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splash_layout, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.app_name, 3);
        sViewsWithIds.put(R.id.anim_layout, 4);
        sViewsWithIds.put(R.id.fl_main, 5);
    }
    // Pending rebind flags
    public long mDirtyFlags = -1;

    public ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.solnelia.base.widget.SrcScrollFrameLayout) bindings[5]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only initial flag, and executeBindings() simply clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only id 2 and casts the value to SplashViewModel, which throws
        // ClassCastException for another type; the value is not stored.
        if (2 == variableId) {
            com.solnelia.wallpaper.viewmodel.SplashViewModel viewModel = (com.solnelia.wallpaper.viewmodel.SplashViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so this only clears pending flags and lets hasPendingBindings() report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores bit 1 and schedules a pass that clears it again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
