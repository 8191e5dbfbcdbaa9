/*
 * Concrete binding for layout_link_ad. mapBindings fills a six-slot array with the root and the
 * five views registered in sViewsWithIds, and the private constructor hands them to the base class
 * in its parameter order, tags the root with this binding and requests a first rebind. With no
 * variables or observed fields, a one-bit dirty flag only tracks whether executeBindings still has
 * to run.
 */
package com.solnelia.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.R;

public class LayoutLinkAdBindingImpl extends LayoutLinkAdBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_app_icon, 1);
        sViewsWithIds.put(R.id.ad_headline, 2);
        sViewsWithIds.put(R.id.ad_body, 3);
        sViewsWithIds.put(R.id.ad_media, 4);
        // Six slots in all, root at 0 plus these five ids, matching the 6 passed to mapBindings; a
        // new view needs a new slot and a larger count.
        sViewsWithIds.put(R.id.ad_call_to_action, 5);
    }

    public long mDirtyFlags = -1L;

    public LayoutLinkAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private LayoutLinkAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters run icon, body, button, headline, media, so slots are read as 1, 3, 5,
        // 2, 4; a wrong index would fail the cast or hand over the wrong view.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
        // Only clears the flag, since the method has nothing to evaluate.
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
