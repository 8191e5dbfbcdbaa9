/*
 * Concrete binding for layout_link_ad2. mapBindings walks the view tree into a three-slot array
 * holding the root plus the ad_media and ad_headline views, and the private constructor passes
 * those views to the base class, tags the root with this binding and schedules a first rebind. One
 * dirty bit is the whole state, set by construction or invalidateAll and cleared by
 * executeBindings.
 */
package com.solnelia.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.R;

public class LayoutLinkAd2BindingImpl extends LayoutLinkAd2Binding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide the array indexes below: ad_media is read from bindings[1],
        // ad_headline from bindings[2].
        sViewsWithIds.put(R.id.ad_media, 1);
        sViewsWithIds.put(R.id.ad_headline, 2);
    }

    public long mDirtyFlags = -1L;

    public LayoutLinkAd2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private LayoutLinkAd2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, headline then media, not slot order, so
        // the indexes cross.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Starts dirty, so hasPendingBindings() reports pending work until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the flag is set, so the scheduled pass finds pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
