/*
 * Base binding type for the VPN main screen layout. It exposes the ad area, the connect and
 * location buttons, the connecting image and the animation view as final fields, plus the view
 * model variable that the Impl sets.
 */
package com.solnelia.vpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.vpn.viewmodel.VpnViewModel;

public abstract class ActivityVpnBinding extends ViewDataBinding {

  public final AdLayout adLayout;

  public final Button connectBtn;

  public final ImageView connectingImg;

  public final LottieAnimationView lottieView;

  public final Button selectLocationBtn;

  @Bindable
  public VpnViewModel mViewModel;

  /**
   * btnLayout and relativeLayout are taken so the constructor keeps its argument order, but they
   * are not kept as fields; the other views are stored as passed.
   */
  public ActivityVpnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdLayout adLayout, LinearLayout btnLayout, Button connectBtn, ImageView connectingImg,
      LottieAnimationView lottieView, RelativeLayout relativeLayout, Button selectLocationBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.connectBtn = connectBtn;
    this.connectingImg = connectingImg;
    this.lottieView = lottieView;
    this.selectLocationBtn = selectLocationBtn;
  }
}
