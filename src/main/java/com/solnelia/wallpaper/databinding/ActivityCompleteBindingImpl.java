/*
 * Finds the views of the inflated layout, hands the ad container and the list to the abstract
 * base, and registers itself on the root view. No data reaches the views: executeBindings only
 * clears the dirty flags, onFieldChange has nothing to observe, and setVariable accepts only
 * variable id 2. The constructor sets the pending flag and requests the first pass, so
 * hasPendingBindings is true until that pass runs.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.viewmodel.CompleteViewModel;

public class ActivityCompleteBindingImpl extends ActivityCompleteBinding {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills: the AdLayout goes to slot
     * 1 and the RecyclerView to slot 2, and slot 0 holds the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.rv, 2);
    }

    /**
     * Pending-rebind bits. The constructor and invalidateAll set it to 2L, and executeBindings
     * resets it to 0, which is the state hasPendingBindings tests.
     */
    public long mDirtyFlags = -1L;

    public ActivityCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 3 must cover every slot index read in the next constructor, 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0, (AdLayout) bindings[1], (RecyclerView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing the binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Schedules the first pass, which ends in executeBindings and clears the pending flag.
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flags are cleared; with no variables read, there are no view updates.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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

        // Variable id 2 is the only one accepted, and any other id returns false. A non-null value
        // of another type fails the cast with ClassCastException.
        if (2 == variableId) {
            CompleteViewModel viewModel = (CompleteViewModel) variable;
            return true;
        }

        return false;
    }
}
