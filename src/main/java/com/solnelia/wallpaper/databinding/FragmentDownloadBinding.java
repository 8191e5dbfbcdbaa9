/*
 * Base holder for the download fragment's layout, exposing its list as the final recyclerView
 * field.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentDownloadBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The rv argument is stored as recyclerView.
     */
    public FragmentDownloadBinding(
        Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = rv;
    }
}
