/*
 * Adds no behaviour to FrameLayout, so ad views are added and removed with the plain ViewGroup
 * methods.
 */
package com.solnelia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad slot of a screen. AdManager.showLinkAd / renderNativeAd put a link ad or a native ad
 * view into it, so it is a plain FrameLayout.
 */
public class AdLayout extends FrameLayout {

    public AdLayout(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one layout inflation calls.
     */
    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
