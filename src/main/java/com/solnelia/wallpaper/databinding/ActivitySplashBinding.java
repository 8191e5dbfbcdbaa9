/*
 * Base holder for the splash layout's binding that exposes the animation container and the splash
 * container as final fields.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout animLayout;
    public final android.widget.LinearLayout splashLayout;

    /**
     * Receives five views from the subclass but keeps only animLayout and splashLayout; the other
     * three are not stored.
     */
    public ActivitySplashBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout animLayout
        , android.widget.TextView appName
        , com.solnelia.base.widget.SrcScrollFrameLayout flMain
        , com.makeramen.roundedimageview.RoundedImageView logo
        , android.widget.LinearLayout splashLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animLayout = animLayout;
        this.splashLayout = splashLayout;
    }
}
