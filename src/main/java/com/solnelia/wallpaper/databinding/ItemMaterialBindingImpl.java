/*
 * Binds a material list item to its Material: the preview image, a formatted used-count text, two
 * decoration markers and a used indicator. The material's two observables, decorationType and
 * isUsed, are registered as local fields 0 and 1. Their changes, a new material from setVariable
 * and a full invalidateAll each only set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits and refreshes just the views fed by the changed inputs. It
 * picks the video cover or the image URL by style, and shows vFlag, vStyle and the used text by
 * the observables' current values.
 */
package com.solnelia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.Blingwallpaper.hd.R;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnelia.wallpaper.bean.Material;

import androidx.databinding.adapters.TextViewBindingAdapter;

import imagebinding.ImageBindingAdapters;

public class ItemMaterialBindingImpl extends ItemMaterialBinding {

    /**
     * Maps the lottie view id to slot 6 so mapBindings can locate that view by its id.
     */
    public static final SparseIntArray sViewsWithIds;
    // views
    public final View vFlag;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final View vStyle;
    /**
     * Bits: 0x1 decorationType changed, 0x2 isUsed changed, 0x4 new material, 0x8 full refresh.
     * The local copy in executeBindings also gains 0x10/0x20 (isUsed false/true), 0x40/0x80 (type
     * is not/is 2), 0x100/0x200 (type is not/is 1) and 0x400/0x800 (image or video branch).
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie, 6);
    }

    public ItemMaterialBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root LinearLayout 0, vFlag 1, image 2, used-count text 3, used indicator 4,
        // vStyle 5, lottie 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7
                , null, sViewsWithIds));
    }

    private ItemMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots, one for decorationType and one for isUsed.
        super(bindingComponent, root, 2
                , (RoundedImageView) bindings[2]
                , (LottieAnimationView) bindings[6]
        );
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.image.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.vFlag = (View) bindings[1];
        this.vFlag.setTag(null);
        this.vStyle = (View) bindings[5];
        this.vStyle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask executeBindings tests (0xf, 0xc, 0xd, 0xe), so a full
            // refresh rewrites every bound view.
            mDirtyFlags = 8;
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
                // 0x4 also falls inside all three sub-masks, so a new material re-reads style,
                // decorationType and isUsed and re-registers both observables.
                mDirtyFlags |= 0x4L;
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
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is decorationType
        // and 1 is isUsed; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeMaterialDecorationType((ObservableInt) object, fieldId);
            case 1:
                return onChangeMaterialIsUsed((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMaterialDecorationType(ObservableInt MaterialDecorationType, int fieldId) {
        // Only the whole-object notification (field id 0) marks bit 0x1. Because 0x1 sits only in
        // the 0xd mask, the next pass rereads decorationType and updates just vFlag and vStyle.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMaterialIsUsed(ObservableBoolean MaterialIsUsed, int fieldId) {
        // Bit 0x2 lies only in the 0xe mask, so an isUsed change updates just the visibility of
        // the used indicator.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a change that lands during the
            // view updates leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int materialDecorationTypeInt1ViewVISIBLEViewGONE = 0;
        int materialDecorationTypeInt2ViewVISIBLEViewGONE = 0;
        ObservableInt materialDecorationType = null;
        String materialImageImgUrlMaterialVideoPreviewMaterialImgUrl = null;
        String materialUseNumFake = null;
        String mboundView3AndroidStringUsed = null;
        boolean materialIsUsedGet = false;
        boolean materialDecorationTypeInt1 = false;
        boolean materialStyleIsVideo = false;
        int materialIsUsedViewVISIBLEViewGONE = 0;
        String materialVideoPreview = null;
        Material material = mMaterial;
        boolean materialDecorationTypeInt2 = false;
        ObservableBoolean materialIsUsed = null;
        String materialImageImgUrl = null;
        int materialDecorationTypeGet = 0;
        int materialStyle = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // The used-count text and the style come from the material itself, so they refresh
            // only on a new material or a full refresh; with a null material style stays 0 and
            // useNumFake stays null.
            if ((dirtyFlags & 0xcL) != 0) {
                if (material != null) {
                    // read material.useNumFake
                    materialUseNumFake = material.getUseNumFake();
                    // read material.style
                    materialStyle = material.getStyle();
                }
                // The used string resource is formatted with useNumFake as its argument, giving
                // the text shown in the used-count view.
                mboundView3AndroidStringUsed = StringUtils.getString(R.string.used, materialUseNumFake);
                // style 1 shows the video cover instead of the image
                materialStyleIsVideo = (materialStyle) == (1);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (materialStyleIsVideo) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            // Also runs when only decorationType changed. The observable is re-registered in slot
            // 0 before it is read, so its later set calls keep reaching onFieldChange.
            if ((dirtyFlags & 0xdL) != 0) {
                if (material != null) {
                    // read material.decorationType
                    materialDecorationType = material.getDecorationType();
                }
                updateRegistration(0, materialDecorationType);


                if (materialDecorationType != null) {
                    // read material.decorationType.get()
                    materialDecorationTypeGet = materialDecorationType.get();
                }


                // Example: get() returning 1 makes vFlag VISIBLE and vStyle GONE, 2 does the
                // reverse, and any other value, including 0 from a null material or observable,
                // hides both.
                materialDecorationTypeInt1 = (materialDecorationTypeGet) == (1);
                materialDecorationTypeInt2 = (materialDecorationTypeGet) == (2);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (materialDecorationTypeInt1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (materialDecorationTypeInt2) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read (material.decorationType.get()) == (1) ? View.VISIBLE : View.GONE
                materialDecorationTypeInt1ViewVISIBLEViewGONE = (materialDecorationTypeInt1) ? (View.VISIBLE) : (View.GONE);
                // read (material.decorationType.get()) == (2) ? View.VISIBLE : View.GONE
                materialDecorationTypeInt2ViewVISIBLEViewGONE = (materialDecorationTypeInt2) ? (View.VISIBLE) : (View.GONE);
            }
            // Same pattern for isUsed in slot 1: true shows the used indicator, while false or a
            // missing observable leaves it GONE.
            if ((dirtyFlags & 0xeL) != 0) {
                if (material != null) {
                    // read material.isUsed
                    materialIsUsed = material.getIsUsed();
                }
                updateRegistration(1, materialIsUsed);


                if (materialIsUsed != null) {
                    // read material.isUsed.get()
                    materialIsUsedGet = materialIsUsed.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (materialIsUsedGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read material.isUsed.get() ? View.VISIBLE : View.GONE
                materialIsUsedViewVISIBLEViewGONE = (materialIsUsedGet) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // Only one of 0x400 and 0x800 is set in a pass, so only the URL that will be shown is read
        // and the other stays null.
        if ((dirtyFlags & 0x400L) != 0) {

                if (material != null) {
                    // read material.imgUrl
                    materialImageImgUrl = material.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {

                if (material != null) {
                    // read material.videoCover
                    materialVideoPreview = material.getVideoCover();
                }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // read material.style == 1 ? material.videoCover : material.imgUrl
            materialImageImgUrlMaterialVideoPreviewMaterialImgUrl = (materialStyleIsVideo) ? (materialVideoPreview) : (materialImageImgUrl);
        }
        // Image and used-count text refresh together because both depend only on the material's
        // own fields, not on its observables.
        if ((dirtyFlags & 0xcL) != 0) {

            ImageBindingAdapters.loadImage(this.image, materialImageImgUrlMaterialVideoPreviewMaterialImgUrl, 0);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringUsed);
        }
        // The decoration markers change only when bit 0x1, 0x4 or 0x8 was present.
        if ((dirtyFlags & 0xdL) != 0) {

            this.vFlag.setVisibility(materialDecorationTypeInt1ViewVISIBLEViewGONE);
            this.vStyle.setVisibility(materialDecorationTypeInt2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView4.setVisibility(materialIsUsedViewVISIBLEViewGONE);
        }
    }
}
