/*
 * Abstract binding that keeps a SlidingTabLayout2 tab strip and a ViewPager2 from the inflated
 * layout as final fields. The subclass constructor finds both views and passes them up with the
 * component, the root and the local field count.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;

public abstract class ActivityDownloadBinding extends ViewDataBinding {

    public final SlidingTabLayout2 tabLayout;

    public final ViewPager2 viewPager;

    public ActivityDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, SlidingTabLayout2 tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
