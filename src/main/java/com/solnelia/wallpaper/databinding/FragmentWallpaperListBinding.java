/*
 * Base holder for the wallpaper list fragment's layout, exposing the pull-to-refresh container and
 * its list as final fields.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentWallpaperListBinding extends ViewDataBinding {
    public final me.dkzwm.widget.srl.SmoothRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * refreshLayout keeps its name, while the rv argument is stored as recyclerView.
     */
    public FragmentWallpaperListBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , me.dkzwm.widget.srl.SmoothRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView rv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = rv;
    }
}
