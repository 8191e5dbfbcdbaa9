/*
 * Connects the wallpaper list fragment layout to the binding framework without binding data. The
 * constructor resolves the refresh container and the list by id, keeps the root FrameLayout as
 * mboundView0, tags the root and schedules one pass. executeBindings only clears mDirtyFlags, so
 * hasPendingBindings is true only until that pass.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;

public class FragmentWallpaperListBindingImpl extends FragmentWallpaperListBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // refresh goes to slot 1 and rv to slot 2; slot 0, the root, comes from its tag.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.rv, 2);
    }
    // Pending rebind flags
    public long mDirtyFlags = -1;
    /**
     * Root view of the layout, held so its binding tag can be cleared.
     */
    public final android.widget.FrameLayout mboundView0;

    public FragmentWallpaperListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the refresh container and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentWallpaperListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes refreshLayout and slot 2 becomes recyclerView in the parent.
        super(bindingComponent, root, 0
                , (me.dkzwm.widget.srl.SmoothRefreshLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be looked up later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only initial flag, and executeBindings() clears it without binding anything.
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
        // Accepts only id 2 and casts the value to WallPaperListViewModel, which throws
        // ClassCastException for another type; the value is not stored.
        if (2 == variableId) {
            com.solnelia.wallpaper.viewmodel.WallPaperListViewModel viewModel = (com.solnelia.wallpaper.viewmodel.WallPaperListViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores bit 1 and schedules a pass that clears it.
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
