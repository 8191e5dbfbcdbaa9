/*
 * Abstract binding that holds two views of an inflated layout, an AdLayout and a RecyclerView, as
 * final fields. The subclass constructor finds both views and passes them up along with the base
 * binding arguments.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelia.base.widget.AdLayout;

public abstract class ActivityCompleteBinding extends ViewDataBinding {
  public final AdLayout adLayout;

  public final RecyclerView recyclerView;

  public ActivityCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdLayout adLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.recyclerView = recyclerView;
  }
}
