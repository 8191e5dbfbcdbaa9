/*
 * Base holder for the load-more footer layout, exposing the complete, end and fail containers as
 * final fields.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BrvahQuickViewLoadMoreBinding extends ViewDataBinding {
    public final android.widget.FrameLayout completeView;
    public final android.widget.FrameLayout endView;
    public final android.widget.FrameLayout failView;

    /**
     * Seven views are passed in, but only the three FrameLayout states are stored; loadingView,
     * loadingProgress, loadingText and prompt are not kept.
     */
    public BrvahQuickViewLoadMoreBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout completeView
        , android.widget.FrameLayout endView
        , android.widget.FrameLayout failView
        , android.widget.LinearLayout loadingView
        , android.widget.ProgressBar loadingProgress
        , android.widget.TextView loadingText
        , android.widget.TextView prompt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeView = completeView;
        this.endView = endView;
        this.failView = failView;
    }
}
