/*
 * Abstract binding that keeps a ViewPager2 from the inflated layout as a final field. It also
 * holds a @Bindable MaterialViewModel, which the subclass assigns and binds to the views.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

public abstract class ActivityMaterialBinding extends ViewDataBinding {
  public final ViewPager2 pager;

  @Bindable
  public MaterialViewModel viewModel;

  public ActivityMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
