/*
 * Holds the Type variable for a category item binding, which the generated subclass reads in
 * executeBindings() to fill the name view.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnelia.wallpaper.bean.Type;

public abstract class ItemTypeBinding extends ViewDataBinding {
    /**
     * Written by ItemTypeBindingImpl.setVariable() for variable id 1.
     */
    @Bindable
    public Type mType;

    public ItemTypeBinding(Object obj, View view, int fieldCount) {
        super(obj, view, fieldCount);
    }

}
