/*
 * Abstract binding for a layout with three RelativeLayout sections and a FrameLayout container,
 * each held as a final field set in the constructor. The @Bindable viewModel field holds a
 * MainViewModel; the subclass sets it, announces the change, and rebinds the section icons and
 * labels from it.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.wallpaper.viewmodel.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final RelativeLayout animLayout;

  public final RelativeLayout wallpaperLayout;

  public final FrameLayout containerLayout;

  public final RelativeLayout settingLayout;

  @Bindable
  public MainViewModel viewModel;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout animLayout, RelativeLayout wallpaperLayout, FrameLayout containerLayout,
      RelativeLayout settingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLayout = animLayout;
    this.wallpaperLayout = wallpaperLayout;
    this.containerLayout = containerLayout;
    this.settingLayout = settingLayout;
  }
}
