/*
 * Base binding type for layout_link_ad, built from its app icon, body, call-to-action button,
 * headline and media views. inflate creates it from the layout resource with no parent and without
 * attaching, using the default binding component.
 */
package com.solnelia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class LayoutLinkAdBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public LayoutLinkAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView adAppIcon, TextView adBody, Button adCallToAction, TextView adHeadline,
      ImageView adMedia) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutLinkAdBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<LayoutLinkAdBinding>inflateInternal(inflater, com.solnelia.base.R.layout.layout_link_ad, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
