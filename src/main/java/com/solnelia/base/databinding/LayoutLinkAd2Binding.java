/*
 * Base binding type for layout_link_ad2, built from its headline TextView and media ImageView.
 * inflate creates it from the layout resource with no parent and without attaching, using the
 * default binding component.
 */
package com.solnelia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLinkAd2Binding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public LayoutLinkAd2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adHeadline, ImageView adMedia) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutLinkAd2Binding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<LayoutLinkAd2Binding>inflateInternal(inflater, com.solnelia.base.R.layout.layout_link_ad2, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
