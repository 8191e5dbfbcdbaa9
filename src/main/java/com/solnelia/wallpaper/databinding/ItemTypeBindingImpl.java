/*
 * Binds a Type to a category item: its English name goes into a TextView whose colour and size
 * depend on whether the type is selected. setVariable() stores the type and sets dirty bit 1,
 * while the constructor and invalidateAll() set bit 2. executeBindings() clears the flags under
 * the lock and reapplies text, colour and pixel size when either bit is set. The Type itself is
 * not observed, so a change to its selected state only shows after setVariable() or
 * invalidateAll() runs again.
 */
package com.solnelia.wallpaper.databinding;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.bean.Type;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.blankj.utilcode.util.ColorUtils;

public class ItemTypeBindingImpl extends ItemTypeBinding  {

    public final TextView nameView;
    public long dirtyFlags;

    public ItemTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots with no id lookup: slot 0 is cast to the root RelativeLayout and slot 1 to the
        // name TextView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        TextView tv = (TextView) bindings[1];
        this.nameView = tv;
        tv.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, so a concurrent setVariable() is not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Type type = this.mType;
        String name = null;
        int colorId = 0;
        int textSize = 0;
        long l = 3L & dirtyFlags;
        if (l != 0L) {
            // A null type is bound as unselected, with a null name.
            boolean select = false;
            if (type != null) {
                select = type.isSelected();
                name = type.getEnName();
            }

            if (l != 0L) {
                if (select) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }

            colorId = select ? R.color.color2B2727: R.color.color6A6666;
            // text size in sp (18 selected, 14 otherwise) converted to pixels
            textSize =(int)((select?18:14) * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5F);
            // The resource id chosen above is replaced by the resolved colour int, which
            // setTextColor() needs.
            colorId = ColorUtils.getColor(colorId);
        }

        // Same mask as l, so this block runs exactly when the values above were computed.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
            this.nameView.setTextColor(colorId);
            // The size is given in pixels because it was already scaled; with a scaledDensity of
            // 3.0 a selected item gets (int)(18 * 3 + 0.5) = 54 px and an unselected one (int)(14
            // * 3 + 0.5) = 42 px.
            this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }

    }

    @Override
    public boolean onFieldChange(int index, Object field, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1, the type, is accepted; any other id leaves the state as it was and returns
        // false.
        if (1 == variableId) {
            this.mType = (Type)variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
