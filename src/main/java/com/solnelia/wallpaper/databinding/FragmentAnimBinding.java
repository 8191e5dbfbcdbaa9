/*
 * Base holder for the animation fragment's layout, exposing the page indicator, tab strip, title
 * and two ViewPager2 instances, pager and bannerPager, as final fields.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAnimBinding extends ViewDataBinding {
    public final me.relex.circleindicator.CircleIndicator3 indicator;
    public final com.flyco.tablayout.SlidingTabLayout2 tabLayout;
    public final android.widget.TextView title;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final androidx.viewpager2.widget.ViewPager2 bannerPager;

    /**
     * Six views are received; toolbarLayout is not stored, and the other five are assigned to
     * fields of the same names.
     */
    public FragmentAnimBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , me.relex.circleindicator.CircleIndicator3 indicator
        , com.flyco.tablayout.SlidingTabLayout2 tabLayout
        , android.widget.TextView title
        , com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout
        , androidx.viewpager2.widget.ViewPager2 pager
        , androidx.viewpager2.widget.ViewPager2 bannerPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.tabLayout = tabLayout;
        this.title = title;
        this.pager = pager;
        this.bannerPager = bannerPager;
    }
}
