/*
 * Binds the settings fragment layout to a SettingViewModel by attaching six of its BindingCommand
 * fields as click handlers on six rows. setVariable stores the view model in mViewModel and sets
 * bit 0, and the constructor and invalidateAll set bit 1. executeBindings reads and clears those
 * bits under the lock, reads the commands and hands each to ViewBindingAdapters.setOnClickCommand.
 * No observable is registered, so commands are re-read only after setVariable or invalidateAll.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;

import command.BindingCommand;

import viewadapter.ViewBindingAdapters;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the ad container is looked up by id, into slot 7; slots 0 to 6 are the scroll root
        // and six rows found by their tags.
        sViewsWithIds.put(R.id.ad_layout, 7);
    }
    // Bit 0: viewModel, bit 1: initial full rebind
    public long mDirtyFlags = -1;
    /**
     * The six rows that receive click commands, taken from slots 1 to 6.
     */
    public final android.widget.RelativeLayout mboundView1;
    public final android.widget.RelativeLayout mboundView2;
    public final android.widget.LinearLayout mboundView3;
    public final android.widget.LinearLayout mboundView4;
    public final android.widget.LinearLayout mboundView5;
    public final android.widget.LinearLayout mboundView6;

    public FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, six rows and the ad layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.solnelia.base.widget.AdLayout) bindings[7]
        );
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Lets the binding be looked up later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 drives the first full pass; the 0x3 mask in executeBindings covers it and bit
            // 0.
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
        // Only id 2 is accepted; a value that is not a SettingViewModel fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            this.mViewModel = (com.solnelia.wallpaper.viewmodel.SettingViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies observers of this binding for id 2 before scheduling the rebind that reads
            // the new commands.
            notifyPropertyChanged(2);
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
        BindingCommand viewModelBackOnClickCommand = null;
        BindingCommand viewModelEPayClickCommand = null;
        com.solnelia.wallpaper.viewmodel.SettingViewModel viewModel = mViewModel;
        BindingCommand viewModelClearCacheClickCommand = null;
        BindingCommand viewModelDownloadPaperClickCommand = null;
        BindingCommand viewModelFollowClickCommand = null;
        BindingCommand viewModelShareClickCommand = null;

        // Example: setVariable sets 0x1, and 0x1 & 0x3 is nonzero, so all six commands are read;
        // with a null mViewModel they stay null and null reaches every row.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                    viewModelEPayClickCommand = viewModel.ePayClickCommand;
                    viewModelClearCacheClickCommand = viewModel.clearCacheClickCommand;
                    viewModelDownloadPaperClickCommand = viewModel.downloadPaperClickCommand;
                    viewModelFollowClickCommand = viewModel.followClickCommand;
                    viewModelShareClickCommand = viewModel.shareClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Rows map as 1 back, 2 download, 3 follow, 4 share, 5 clear cache, 6 ePay; this
            // pairing decides which row triggers which command.
            ViewBindingAdapters.setOnClickCommand(this.mboundView1, viewModelBackOnClickCommand, false);
            ViewBindingAdapters.setOnClickCommand(this.mboundView2, viewModelDownloadPaperClickCommand, false);
            ViewBindingAdapters.setOnClickCommand(this.mboundView3, viewModelFollowClickCommand, false);
            ViewBindingAdapters.setOnClickCommand(this.mboundView4, viewModelShareClickCommand, false);
            ViewBindingAdapters.setOnClickCommand(this.mboundView5, viewModelClearCacheClickCommand, false);
            ViewBindingAdapters.setOnClickCommand(this.mboundView6, viewModelEPayClickCommand, false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with bit 1, which the 0x3 mask treats as a full pass.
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
