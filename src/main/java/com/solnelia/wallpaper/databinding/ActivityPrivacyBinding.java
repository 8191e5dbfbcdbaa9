/*
 * Abstract binding that keeps a button, a check box and a text view from the inflated layout as
 * final fields, along with a @Bindable PrivacyViewModel for the subclass to set. The constructor
 * receives the layout's views as arguments, and the text view field is filled from the textView1
 * argument.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.base.widget.SrcScrollFrameLayout;
import com.solnelia.wallpaper.viewmodel.PrivacyViewModel;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  public final Button button;

  public final CheckBox checkBox;

  public final TextView textView;

  @Bindable
  public PrivacyViewModel viewModel;

  public ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CheckBox checkBox, SrcScrollFrameLayout scroll, RoundedImageView backView,
      TextView textView1, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.checkBox = checkBox;
    this.textView = textView1;
  }
}
