/*
 * Abstract binding for a form with an input field, an email field, a detail text, a submit button
 * and an ad container, each kept as a final field set in the constructor. The viewModel field is
 * @Bindable, so the subclass announces changes to it with notifyPropertyChanged and rebinds the
 * views from it.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.widget.AdLayout;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  public final AdLayout adLayout;

  public final TextView detailView;

  public final EditText emailView;

  public final EditText inputField;

  public final Button submitButton;

  @Bindable
  public FeedbackViewModel viewModel;

  public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdLayout adLayout, TextView detailView, EditText emailView, EditText inputField,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.detailView = detailView;
    this.emailView = emailView;
    this.inputField = inputField;
    this.submitButton = submitButton;
  }
}
