/*
 * Binds the location list screen to a VpnLocationViewModel. Its clickCommand goes on a frame
 * layout and its refreshCommand on an image view, and its locations list and itemBinding feed a
 * RecyclerView through a binding adapter. Flag 0 marks a change in the observable locations list,
 * flag 1 a new view model and flag 2 a full invalidation; executeBindings uses these flags to
 * decide what to redo.
 */
package com.solnelia.vpn.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelia.vpn.BR;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

import command.BindingCommand;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import viewadapter.ViewBindingAdapters;

public class ActivityVpnLocationBindingImpl extends ActivityVpnLocationBinding {

  // views
  public final FrameLayout mboundView1;
  public final ImageView mboundView2;
  public final RecyclerView mboundView3;

  public ActivityVpnLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // With no id table, every bound view is found by tag, filling slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }
  private ActivityVpnLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    ((LinearLayout) bindings[0]).setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (RecyclerView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 2 is the only flag that installs the layout manager, so the first pass after
        // construction creates it and later view model or list changes keep it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      this.mViewModel = (VpnLocationViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLocations((ObservableList<Location>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocations(ObservableList<Location> ViewModelLocations, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VpnLocationViewModel viewModel = mViewModel;
    ObservableList<Location> viewModelLocations = null;
    BindingCommand viewModelClickCommand = null;
    ItemBinding<Location> viewModelItemBinding = null;
    BindingCommand viewModelRefreshCommand = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // The commands are read again only for a new view model or a full invalidation; a
        // list-content change, 0x1, leaves the click handlers alone.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.clickCommand;
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                }
        }

        // The list and the item binding are read for any flag, including a list-content change, so
        // the adapter gets the current list object on every pass.
        if (viewModel != null) {
            // read viewModel.locations
            viewModelLocations = viewModel.locations;
            // read viewModel.itemBinding
            viewModelItemBinding = viewModel.itemBinding;
        }
        // Registers the list as local field 0, so content changes arrive through onFieldChange as
        // flag 0x1.
        updateRegistration(0, viewModelLocations);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        ViewBindingAdapters.setOnClickCommand(this.mboundView1, viewModelClickCommand, false);
        ViewBindingAdapters.setOnClickCommand(this.mboundView2, viewModelRefreshCommand, false);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        RecyclerView recyclerView = this.mboundView3;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        RecyclerView recyclerView = this.mboundView3;
        if (viewModelItemBinding != null) {
            // reuse the current adapter if there is one, then bind the items to it
            BindingRecyclerViewAdapter<Location> oldAdapter = (BindingRecyclerViewAdapter<Location>) recyclerView.getAdapter();
            BindingRecyclerViewAdapter<Location> adapter;
            // Keeping the existing adapter means setItems swaps the data in place, and setAdapter
            // runs only when a new adapter was created, so repeated passes never install a second
            // adapter.
            if (oldAdapter == null) {
                adapter = new BindingRecyclerViewAdapter<>();
            } else {
                adapter = oldAdapter;
            }
            adapter.setItemBinding(viewModelItemBinding);
            adapter.setItems(viewModelLocations);
            // Each pass turns stable ids off and clears the id callback, and it also passes a null
            // view holder factory.
            if (adapter.hasStableIds()) {
                adapter.setItemIds(null);
                adapter.setHasStableIds(false);
            }
            adapter.setViewHolderFactory(null);
            if (oldAdapter != adapter) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            // Without an item binding, for example when the view model is null, the list is
            // detached by removing the adapter.
            recyclerView.setAdapter(null);
        }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.locations
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
