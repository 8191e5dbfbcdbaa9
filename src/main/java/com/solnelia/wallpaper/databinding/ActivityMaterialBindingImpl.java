/*
 * Wires the view model's click command to a FrameLayout inside the inflated layout. setVariable
 * stores the view model, sets bit 0x1 and schedules a pass. executeBindings reads clickCommand and
 * hands it to ViewBindingAdapters.setOnClickCommand for the inner frame. Bit 0x2 is the full
 * rebind set by the constructor and invalidateAll, so the mask 0x3 catches both kinds of change.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import command.BindingCommand;

import viewadapter.ViewBindingAdapters;

public class ActivityMaterialBindingImpl extends ActivityMaterialBinding {

    /**
     * Only the pager is found by id, in slot 2; the root frame is slot 0 and the inner frame is
     * slot 1.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Root frame from slot 0 and the clickable inner frame from slot 1; both are kept as fields.
     */
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp, 2);
    }

    public long mDirtyFlags = -1L;

    public ActivityMaterialBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots, 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields: the click command is a plain field, so nothing is observed and
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (ViewPager2) bindings[2]);
        this.firstFrame = (FrameLayout) bindings[0];
        this.firstFrame.setTag(null);
        this.secondFrame = (FrameLayout) bindings[1];
        this.secondFrame.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and clearing under the lock means a view model set during this pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MaterialViewModel viewModel = this.viewModel;
        BindingCommand viewModelClickCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves the command null, and that null is passed to the adapter as
            // is.
            if (viewModel != null) {
                viewModelClickCommand = viewModel.clickCommand;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnClickCommand(this.secondFrame, viewModelClickCommand, false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which the 0x3 mask includes.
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
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id returns false.
        if (2 == variableId) {
            this.viewModel = (MaterialViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            // Notifies listeners of the @Bindable viewModel property, id 2, before scheduling the
            // rebind.
            this.notifyPropertyChanged(2);
            this.requestRebind();
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

}
