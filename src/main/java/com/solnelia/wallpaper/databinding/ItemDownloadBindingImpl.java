/*
 * Keeps a download list item in step with its Material. setVariable stores a new material and
 * onFieldChange reacts to the material's observable isUsed flag; both only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits and updates just the views whose
 * inputs changed. The rounded image shows the video cover when style is 1 and the image URL
 * otherwise, and the second text view is visible only while isUsed is true.
 */
package com.solnelia.wallpaper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

import imagebinding.ImageBindingAdapters;

public class ItemDownloadBindingImpl extends ItemDownloadBinding {

    // views
    public final TextView mboundView2;
    /**
     * Bit 0x1 marks an isUsed change, 0x2 a new material and 0x4 a full refresh; higher bits
     * appear only on the local copy in executeBindings, where they choose the image branch. The
     * initial -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects the layout's views into three slots: the root layout at 0, the image at
     * 1 and the text view at 2.
     */
    public ItemDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3
                , null, null));
    }

    private ItemDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved, the one executeBindings fills with
        // material.isUsed.
        super(bindingComponent, root, 1
                , (RoundedImageView) bindings[1]
        );
        this.mboundView2 = (TextView) bindings[2];
        // The tags have served to locate the views and are cleared here; the root is instead
        // tagged with this binding so the binding can be reached from its view.
        this.mboundView2.setTag(null);
        this.image.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Without this first invalidation nothing would mark the views dirty, and the first pass
        // would leave the image and text view untouched.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone triggers a full pass because both masks executeBindings tests, 0x6 and 0x7,
            // contain it.
            mDirtyFlags = 4;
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
                // Bit 0x2 makes the next pass reload the image and register the new material's
                // isUsed observable in place of the old one.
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
        // Field id 0 is the whole-object notification an ObservableBoolean sends from set.
        // Returning true schedules a rebind, and because 0x1 lies outside the 0x6 mask, that pass
        // only updates the text view's visibility.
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
            // Copying and zeroing the flags in one locked step keeps changes that arrive while
            // views update as fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean materialIsUsed = null;
        int materialStyle = 0;
        Material material = mMaterial;
        int materialIsUsedViewVISIBLEViewGONE = 0;
        String materialImageImgUrlMaterialVideoPreviewMaterialImgUrl = null;
        boolean materialIsUsedGet = false;
        boolean materialStyleIsVideo = false;
        String materialVideoPreview = null;
        String materialImageImgUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if (material != null) {
                    // read material.style
                    materialStyle = material.getStyle();
                }
                // style 1 shows the video cover instead of the image
                materialStyleIsVideo = (materialStyle) == (1);
                // Example: style 1 sets 0x10, so the block below reads videoCover and imgUrl stays
                // null. Any other style, including 0 from a null material, sets 0x8 and reads
                // imgUrl instead.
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
            // onFieldChange; with a null material nothing is read and the text view stays GONE.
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
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only on a new material or a full refresh; a null material passes a null URL.
            ImageBindingAdapters.loadImage(this.image, materialImageImgUrlMaterialVideoPreviewMaterialImgUrl, 0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(materialIsUsedViewVISIBLEViewGONE);
        }
    }
}
