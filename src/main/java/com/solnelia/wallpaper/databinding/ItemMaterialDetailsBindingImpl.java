/*
 * Binds the material details item to a Material and to the static Application.adsReady flag.
 * setVariable, the material's observable isFavorites and invalidateAll each set one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes the bits and refreshes only the
 * views they feed. Ad-dependent views follow adsReady only on a full refresh, and the collect icon
 * follows isFavorites. The thumbnail, used-count text and overlays follow material fields: style
 * picks the video cover or image URL and the overlay layout's visibility, and useLimit the overlay
 * icon's.
 */
package com.solnelia.wallpaper.databinding;

import com.blankj.utilcode.util.ResourceUtils;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.StringUtils;
import com.solnelia.base.base.Application;
import com.solnelia.base.widget.ControlImageView;
import com.solnelia.wallpaper.bean.Material;

import androidx.databinding.adapters.TextViewBindingAdapter;

import imagebinding.ImageBindingAdapters;

public class ItemMaterialDetailsBindingImpl extends ItemMaterialDetailsBinding {

    /**
     * Maps the collect text and the set button ids to slots 8 and 9 so mapBindings can locate
     * those views by id.
     */
    public static final SparseIntArray sViewsWithIds;
    // views
    public final TextView mboundView1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collect, 8);
        sViewsWithIds.put(R.id.set_btn, 9);
    }

    /**
     * Bits: 0x1 isFavorites changed, 0x2 new material, 0x4 full refresh. The local copy in
     * executeBindings also gains branch bits: 0x8/0x10 useLimit not/is 1, 0x20/0x40 style not/is
     * 2, 0x80/0x100 favorite false/true, 0x200|0x800 or 0x400|0x1000 for adsReady, and
     * 0x2000/0x4000 image or video URL.
     */
    public long mDirtyFlags = -1L;

    public ItemMaterialDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: root 0, used-count text 1, thumbnail 2, collect icon 3, pro badge 4, size
        // text 5, overlay icon 6, overlay layout 7, collect 8, set button 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10
                , null, sViewsWithIds));
    }

    private ItemMaterialDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved, the one executeBindings fills with
        // material.isFavorites.
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ControlImageView) bindings[2]
                , (FrameLayout) bindings[7]
                , (Button) bindings[9]
                , (ImageView) bindings[6]
        );
        this.sizeText.setTag(null);
        this.proBadge.setTag(null);
        this.collectIcon.setTag(null);
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.overlayLayout.setTag(null);
        this.overlayIcon.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this bit re-reads Application.adsReady, so a change to that static value
            // reaches sizeText and proBadge only after invalidateAll.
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
                // 0x2 refreshes everything tied to the material but leaves the ad-dependent views
                // alone, since they need 0x4.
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
                return onChangeMaterialIsFavorites((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMaterialIsFavorites(ObservableBoolean MaterialIsFavorites, int fieldId) {
        // A favorite toggle sets 0x1, which lies only in the 0x7 mask, so the next pass swaps the
        // collect icon drawable and leaves every other view as it was.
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
            // Reading and zeroing the flags together under the lock keeps any bit set during the
            // view updates for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Material material = mMaterial;
        boolean appAdsReady = false;
        int appAdsReadyViewVISIBLEViewINVISIBLE = 0;
        int appAdsReadyViewVISIBLEViewGONE = 0;
        int materialUseLimit = 0;
        int materialStyle = 0;
        String materialUseNumFake = null;
        String mboundView1AndroidStringUsed = null;
        boolean materialUseLimitInt1 = false;
        boolean materialStyleInt1 = false;
        boolean materialStyleInt2 = false;
        int materialUseLimitViewVISIBLEViewGONE = 0;
        int materialStyleInt2ViewGONEViewVISIBLE = 0;
        ObservableBoolean materialIsFavorites = null;
        boolean materialIsFavoritesGet = false;
        Drawable materialIsFavoritesIcCollectedIcCollect = null;
        String materialVideoPreview = null;
        String materialImgUrl = null;
        String materialImgUrlMaterialVideoPreviewMaterialImgUrl = null;

        // Example: adsReady true shows both sizeText and proBadge. False makes sizeText INVISIBLE,
        // so it keeps its space in the layout, and proBadge GONE.
        if ((dirtyFlags & 0x4L) != 0) {
            // read Application.adsReady
            appAdsReady = Application.adsReady;
            if ((dirtyFlags & 0x4L) != 0) {
                if (appAdsReady) {
                    dirtyFlags |= 0x400L | 0x1000L;
                } else {
                    dirtyFlags |= 0x200L | 0x800L;
                }
            }
            // read Application.adsReady ? View.VISIBLE : View.INVISIBLE
            appAdsReadyViewVISIBLEViewINVISIBLE = (appAdsReady) ? (View.VISIBLE) : (View.INVISIBLE);
            // read Application.adsReady ? View.VISIBLE : View.GONE
            appAdsReadyViewVISIBLEViewGONE = (appAdsReady) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x7L) != 0) {


            // Example: a material with style 2 and useLimit 1 loads imgUrl because its style is
            // not 1, hides overlayLayout and shows overlayIcon. Style 1 would instead load
            // videoCover and keep overlayLayout visible.
            if ((dirtyFlags & 0x6L) != 0) {
                if (material != null) {
                    // read material.useNumFake
                    materialUseNumFake = material.getUseNumFake();
                    // read material.useLimit
                    materialUseLimit = material.getUseLimit();
                    // read material.style
                    materialStyle = material.getStyle();
                }
                // The used string resource is formatted with useNumFake as its argument; with a
                // null material that argument is null.
                mboundView1AndroidStringUsed = StringUtils.getString(R.string.used, materialUseNumFake);
                // read (material.useLimit) == (1)
                materialUseLimitInt1 = (materialUseLimit) == (1);
                // read (material.style) == (2)
                materialStyleInt2 = (materialStyle) == (2);
                // style 1 shows the video cover instead of the image
                materialStyleInt1 = (materialStyle) == (1);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (materialUseLimitInt1) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (materialStyleInt2) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (materialStyleInt1) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read (material.useLimit) == (1) ? View.VISIBLE : View.GONE
                materialUseLimitViewVISIBLEViewGONE = (materialUseLimitInt1) ? (View.VISIBLE) : (View.GONE);
                // read (material.style) == (2) ? View.GONE : View.VISIBLE
                materialStyleInt2ViewGONEViewVISIBLE = (materialStyleInt2) ? (View.GONE) : (View.VISIBLE);
            }
            // Every pass reaches this block, because 0x7 covers all three bits. The current
            // favorites observable is therefore re-registered in slot 0 each time, replacing the
            // previous material's listener.
            if (material != null) {
                // read material.isFavorites
                materialIsFavorites = material.getIsFavorites();
            }
            updateRegistration(0, materialIsFavorites);


            if (materialIsFavorites != null) {
                // read material.isFavorites.get()
                materialIsFavoritesGet = materialIsFavorites.get();
            }
            // The drawable is resolved through ResourceUtils on each such pass; a true flag picks
            // ic_collected, while false, a null observable or a null material picks ic_collect.
            if ((dirtyFlags & 0x7L) != 0) {
                if (materialIsFavoritesGet) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read material.isFavorites.get() ? R.mipmap.ic_collected : R.mipmap.ic_collect
            materialIsFavoritesIcCollectedIcCollect = ResourceUtils.getDrawable((materialIsFavoritesGet) ? (R.mipmap.ic_collected) : (R.mipmap.ic_collect));
        }
        // Only the URL for the branch chosen above is read, so the other one stays null.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (material != null) {
                    // read material.imgUrl
                    materialImgUrl = material.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (material != null) {
                    // read material.videoCover
                    materialVideoPreview = material.getVideoCover();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // read material.style == 1 ? material.videoCover : material.imgUrl
            materialImgUrlMaterialVideoPreviewMaterialImgUrl = (materialStyleInt1) ? (materialVideoPreview) : (materialImgUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.sizeText.setVisibility(appAdsReadyViewVISIBLEViewINVISIBLE);
            this.proBadge.setVisibility(appAdsReadyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.collectIcon.setImageDrawable(materialIsFavoritesIcCollectedIcCollect);
        }
        // Thumbnail, used-count text and both overlay views depend only on material fields, so
        // they refresh on 0x2 or 0x4 but not on a favorite toggle.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingAdapters.loadImage(this.thumbnail, materialImgUrlMaterialVideoPreviewMaterialImgUrl, 0);
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringUsed);
            this.overlayLayout.setVisibility(materialStyleInt2ViewGONEViewVISIBLE);
            this.overlayIcon.setVisibility(materialUseLimitViewVISIBLEViewGONE);
        }
    }
}
