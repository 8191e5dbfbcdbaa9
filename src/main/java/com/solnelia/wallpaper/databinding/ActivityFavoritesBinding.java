/*
 * Abstract binding that holds one RecyclerView from the inflated layout. The field is set once in
 * the constructor, after the base binding receives the component, the root and the local field
 * count.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityFavoritesBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public ActivityFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
