/*
 * Base binding type for the location list screen; it holds only the view model variable, which the
 * Impl sets through setVariable.
 */
package com.solnelia.vpn.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

public abstract class ActivityVpnLocationBinding extends ViewDataBinding {


  @Bindable
  public VpnLocationViewModel mViewModel;

  public ActivityVpnLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
