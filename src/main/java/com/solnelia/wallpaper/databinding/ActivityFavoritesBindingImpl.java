/*
 * Finds the list view in the inflated layout, passes it to the abstract base, and registers itself
 * on the root. No data reaches the views: executeBindings only resets the flags that the
 * constructor and invalidateAll set to 2L. setVariable answers true for variable id 2, a
 * FavoritesViewModel, and false for every other id.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.viewmodel.FavoritesViewModel;

public class ActivityFavoritesBindingImpl extends ActivityFavoritesBinding {

    /**
     * Only the RecyclerView is found by id, in slot 1; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
    }

    public long mDirtyFlags = -1L;

    public ActivityFavoritesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityFavoritesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Makes this binding retrievable from the root through DataBindingUtil.getBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Schedules the first pass, after which hasPendingBindings reports false.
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

        // A non-null value of another type fails the cast with ClassCastException.
        if (2 == variableId) {
            FavoritesViewModel viewModel = (FavoritesViewModel) variable;
            return true;
        }

        return false;
    }
}
