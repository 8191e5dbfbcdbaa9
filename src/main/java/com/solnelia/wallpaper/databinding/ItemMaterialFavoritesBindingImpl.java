/*
 * Keeps a favorites list item in step with its Material: the rounded image, a used-count text and
 * a used indicator. A new material from setVariable, a change of the material's observable isUsed,
 * or invalidateAll each set one bit in mDirtyFlags and request a rebind. executeBindings takes the
 * bits and updates only the views fed by them. The image uses the video cover when style is 1 and
 * the image URL otherwise, and the indicator shows only while isUsed is true.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

import androidx.databinding.adapters.TextViewBindingAdapter;

import imagebinding.ImageBindingAdapters;

public class ItemMaterialFavoritesBindingImpl extends ItemMaterialFavoritesBinding {

    // views
    public final TextView mboundView2;
    public final TextView mboundView3;
    /**
     * Bit 0x1 marks an isUsed change, 0x2 a new material and 0x4 a full refresh. The local copy in
     * executeBindings adds 0x8/0x10 for the image or video branch and 0x20/0x40 for isUsed
     * false/true. The starting -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemMaterialFavoritesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root layout 0, image 1, used-count text 2, used indicator 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4
                , null, null));
    }

    private ItemMaterialFavoritesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved for material.isUsed.
        super(bindingComponent, root, 1
                , (RoundedImageView) bindings[1]
        );
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.image.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies in both masks executeBindings tests, 0x6 and 0x7, so the first pass and any
            // later full refresh update all three views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.mMaterial = (Material) variable;
            synchronized (this) {
                // 0x2 reloads the image and text and re-registers the new material's isUsed
                // observable.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMaterialIsUsed((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMaterialIsUsed(ObservableBoolean MaterialIsUsed, int fieldId) {
        // Only the whole-object notification (field id 0) sets 0x1. Since 0x1 is outside the 0x6
        // mask, the resulting pass touches only the used indicator's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step keeps bits set while views update
            // for the next pass.
            mDirtyFlags = 0;
        }
        ObservableBoolean materialIsUsed = null;
        String mboundView2AndroidStringUsed = null;
        boolean materialIsUsedGet = false;
        int materialIsUsedViewVISIBLEViewGONE = 0;
        int materialStyle = 0;
        Material material = mMaterial;
        String materialImageImgUrlMaterialVideoPreviewMaterialImgUrl = null;
        String materialVideoPreview = null;
        boolean materialStyleIsVideo = false;
        String materialImageImgUrl = null;
        String materialUseNumFake = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null material style stays 0, so the image branch is chosen, and useNumFake
            // stays null when it is formatted into the used string.
            if ((dirtyFlags & 0x6L) != 0) {
                if (material != null) {
                    // read material.style
                    materialStyle = material.getStyle();
                    // read material.useNumFake
                    materialUseNumFake = material.getUseNumFake();
                }
                // style 1 shows the video cover instead of the image
                materialStyleIsVideo = (materialStyle) == (1);
                // The used string resource is formatted with useNumFake as its argument.
                mboundView2AndroidStringUsed = StringUtils.getString(R.string.used, materialUseNumFake);
                // Example: style 1 sets 0x10, so videoCover is read below; style 0 or any other
                // value sets 0x8 and imgUrl is read.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (materialStyleIsVideo) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            }
            if (material != null) {
                // read material.isUsed
                materialIsUsed = material.getIsUsed();
            }
            // Registers the current isUsed observable as local field 0 so its later changes reach
            // onFieldChange; when the material is null, materialIsUsedGet keeps false and the
            // indicator becomes GONE.
            updateRegistration(0, materialIsUsed);


            if (materialIsUsed != null) {
                // read material.isUsed.get()
                materialIsUsedGet = materialIsUsed.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (materialIsUsedGet) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read material.isUsed.get() ? View.VISIBLE : View.GONE
            materialIsUsedViewVISIBLEViewGONE = (materialIsUsedGet) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (material != null) {
                    // read material.imgUrl
                    materialImageImgUrl = material.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (material != null) {
                    // read material.videoCover
                    materialVideoPreview = material.getVideoCover();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // read material.style == 1 ? material.videoCover : material.imgUrl
            materialImageImgUrlMaterialVideoPreviewMaterialImgUrl = (materialStyleIsVideo) ? (materialVideoPreview) : (materialImageImgUrl);
        }
        // Image and text depend only on the material's own fields, so an isUsed change alone
        // leaves them as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingAdapters.loadImage(this.image, materialImageImgUrlMaterialVideoPreviewMaterialImgUrl, 0);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringUsed);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView3.setVisibility(materialIsUsedViewVISIBLEViewGONE);
        }
    }
}
