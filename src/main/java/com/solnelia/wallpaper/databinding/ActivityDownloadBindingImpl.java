/*
 * Finds the tab strip and the pager in the inflated layout, passes them to the abstract base, and
 * attaches itself to the root view. Binding passes carry no data: executeBindings only resets the
 * pending flag, which the constructor and invalidateAll set to 1L, and onFieldChange has nothing
 * to react to.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.Blingwallpaper.hd.R;
import com.flyco.tablayout.SlidingTabLayout2;

public class ActivityDownloadBindingImpl extends ActivityDownloadBinding {

    /**
     * The tab strip is stored in slot 1 and the pager in slot 2 of the array that mapBindings
     * returns; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.vp, 2);
    }

    public long mDirtyFlags = -1L;

    public ActivityDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers slots 0 to 2, the highest being the pager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because no observable is registered.
        super(bindingComponent, root, 0, (SlidingTabLayout2) bindings[1], (ViewPager2) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks a full rebind as pending until executeBindings runs, so
            // hasPendingBindings stays true until then.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int localObservableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
