/*
 * Connects the animation fragment layout to the binding framework without binding data. The
 * constructor resolves six views by id into the parent's fields, tags the root and schedules one
 * pass. executeBindings only clears mDirtyFlags, so the bit set by the constructor or
 * invalidateAll is the only state that hasPendingBindings reports.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;

public class FragmentAnimBindingImpl extends FragmentAnimBinding {

    /**
     * Maps six view ids to slots 1 to 6; slot 0 is the root LinearLayout, found by its tag. For
     * example, vp_banner lands in slot 3 and vp in slot 6, which the constructor passes as
     * bannerPager and pager.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.Blingwallpaper.hd.R.id.toolbar_layout, 2);
        sViewsWithIds.put(com.Blingwallpaper.hd.R.id.vp_banner, 3);
        sViewsWithIds.put(com.Blingwallpaper.hd.R.id.indicator, 4);
        sViewsWithIds.put(com.Blingwallpaper.hd.R.id.tab, 5);
        sViewsWithIds.put(com.Blingwallpaper.hd.R.id.vp, 6);
    }
    // Pending rebind flags
    public long mDirtyFlags = -1;

    public FragmentAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the parent constructor: slot 4 indicator, 5 tabLayout, 1
        // title, 2 toolbarLayout, 6 pager, 3 bannerPager.
        super(bindingComponent, root, 0
                , (me.relex.circleindicator.CircleIndicator3) bindings[4]
                , (com.flyco.tablayout.SlidingTabLayout2) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (androidx.viewpager2.widget.ViewPager2) bindings[6]
                , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 starts as the only pending flag, and executeBindings() just clears it.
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
        // Accepts only id 2 and casts the value to AnimViewModel, which throws ClassCastException
        // for another type; the value is not stored.
        if (2 == variableId) {
            com.solnelia.wallpaper.viewmodel.AnimViewModel viewModel = (com.solnelia.wallpaper.viewmodel.AnimViewModel) variable;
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
