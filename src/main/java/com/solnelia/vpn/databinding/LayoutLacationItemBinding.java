/*
 * Base binding type for one location row. It exposes the name and region text views, the image
 * view, a plain view, and the Location bound under the bean variable.
 */
package com.solnelia.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.vpn.bean.Location;

public abstract class LayoutLacationItemBinding extends ViewDataBinding {

  public final TextView nameText;

  public final ImageView flagImg;

  public final TextView regionText;

  public final View view;

  @Bindable
  public Location mLocation;

  /**
   * The fields are stored in the order passed; the Impl fills them from binding slots 2, 1, 3 and
   * 6.
   */
  public LayoutLacationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView flagImg, TextView regionText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.flagImg = flagImg;
    this.regionText = regionText;
    this.view = view;
  }
}
