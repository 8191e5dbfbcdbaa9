/*
 * Highlights one of three sections (anim, wallpaper, setting) based on the view model's
 * selected-tab LiveData. setVariable stores the view model and marks bit 0x2. executeBindings
 * reads curSelectedTab, observes it through local field 0, and derives an icon and a label color
 * for each section. A later LiveData change sets bit 0x1 through onFieldChange and triggers the
 * same pass. Bit 0x4 is the full rebind set by the constructor and invalidateAll, and the mask 0x7
 * covers all three bits.
 */
package com.solnelia.wallpaper.databinding;

import com.blankj.utilcode.util.ResourceUtils;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import com.blankj.utilcode.util.ColorUtils;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Slots for views found by id: container at 7, anim layout at 8, the layout with id
     * anim_wallpaper at 9 (passed up as wallpaperLayout), and the setting layout at 10. Slots 1 to
     * 6 hold the icons and labels and are filled from view tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Icon and label pairs for the three sections, in slots 1 and 2, 3 and 4, and 5 and 6. Each
     * pass sets their drawables and text colors.
     */
    public final ImageView animIcon;
    public final TextView animLabel;
    public final ImageView wallpaperIcon;
    public final TextView wallpaperLabel;
    public final ImageView settingIcon;
    public final TextView settingLabel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.anim_layout, 8);
        sViewsWithIds.put(R.id.anim_wallpaper, 9);
        sViewsWithIds.put(R.id.setting_layout, 10);
    }

    /**
     * Dirty bits: 0x1 tab LiveData, 0x2 view model, 0x4 full rebind. The constructor stores 4L, so
     * the first pass draws all three sections.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // The views are mapped before the base constructor receives them
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single LiveData registration.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[8], (RelativeLayout) bindings[9],
                (FrameLayout) bindings[7], (RelativeLayout) bindings[10]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.animIcon = (ImageView) bindings[1];
        this.animIcon.setTag(null);
        this.animLabel = (TextView) bindings[2];
        this.animLabel.setTag(null);
        this.wallpaperIcon = (ImageView) bindings[3];
        this.wallpaperIcon.setTag(null);
        this.wallpaperLabel = (TextView) bindings[4];
        this.wallpaperLabel.setTag(null);
        this.settingIcon = (ImageView) bindings[5];
        this.settingIcon.setTag(null);
        this.settingLabel = (TextView) bindings[6];
        this.settingLabel.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and clearing under the lock means a tab change during this pass schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;
        Integer viewModelCurSelectedTab = null;
        Object viewModelCurSelectedTabValue = null;
        Drawable animIconViewModelAnimIsSelectedDrawableIcAnimSelectedDrawableIcAnim = null;
        // Non-zero when the tab value, the view model or everything has changed.
        long tabDirtyFlags = dirtyFlags & 0x7L;
        int textViewColorViewModelAnimIsSelectedAndroidColorColor242429ViewModelAnimIsSelectedAndroidColor6a6666;
        Drawable settingIconViewModelSettingIsSelectedDrawableIcSettingSelectedDrawableIcSetting;
        int textViewColorViewModelWallpaperIsSelectedAndroidColorColor242429ViewModelWallpaperIsSelectedAndroidColor6a6666Javalangobjectnul;
        Drawable wallpaperIconViewModelWallpaperIsSelectedJavaLangObjectNullDrawableIcWallpaperSelectedDrawableIcWall;
        int textViewColorSettingIsSelectedAndroidColorColor242429Color6a6666;

        if (tabDirtyFlags != 0L) {
            // A null view model leaves this null, which drops the slot 0 registration and falls
            // through to tab 0 below.
            LiveData viewModelCurSelectedTab1 = null;
            if (viewModel != null) {
                viewModelCurSelectedTab1 = viewModel.curSelectedTab;
            }
            // Observes the selected tab as a LiveData on local field 0
            updateLiveDataRegistration(0, viewModelCurSelectedTab1);

            // The LiveData registered above delivers later changes only while a lifecycle owner is
            // set on the binding. A null getValue, before any value is posted, leaves the Integer
            // null.
            if (viewModelCurSelectedTab1 != null) {
                Object currentData = viewModelCurSelectedTab1.getValue();
                if (currentData != null) {
                    viewModelCurSelectedTabValue = currentData;
                }
                viewModelCurSelectedTab = (Integer) viewModelCurSelectedTabValue;
            }

            // Unboxing with a default: a null view model, LiveData or value counts as tab 0. For
            // example, value 2 makes settingIsSelected1 true and the other two flags false.
            int viewModelCurSelectedTabGetValue = 0;
            if (viewModelCurSelectedTab != null) {
                viewModelCurSelectedTabGetValue = viewModelCurSelectedTab;
            }

            // Exactly one of the three flags is true for the values 0, 1 or 2. Any other value
            // leaves all three false, so every section shows its plain icon and a color6A6666
            // label.
            boolean javaLangObjectNullViewModelAnimIsSelected = (viewModelCurSelectedTabGetValue) == (0);
            boolean settingIsSelected1 = (viewModelCurSelectedTabGetValue) == (2);
            boolean viewModelWallpaperIsSelected = (viewModelCurSelectedTabGetValue) == (1);
            if ((dirtyFlags & 0x7L) != 0) {
                if (javaLangObjectNullViewModelAnimIsSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (settingIsSelected1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelWallpaperIsSelected) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }

            // Worked case for tab 1: wallpaper gets ic_wallpaper_selected and color242429, while
            // anim and setting get ic_anim, ic_setting and color6A6666.
            int animColorRes = (javaLangObjectNullViewModelAnimIsSelected) ? (R.color.color242429) : (R.color.color6A6666);
            int settingIconRes = (settingIsSelected1) ? (R.mipmap.ic_setting_selected) : (R.mipmap.ic_setting);
            int settingColorRes = (settingIsSelected1) ? (R.color.color242429) : (R.color.color6A6666);
            int wallpaperColorRes = (viewModelWallpaperIsSelected) ? (R.color.color242429) : (R.color.color6A6666);
            int wallpaperIconRes = (viewModelWallpaperIsSelected) ? (R.mipmap.ic_wallpaper_selected) : (R.mipmap.ic_wallpaper);
            // Resource ids are resolved to Drawables and color ints through ResourceUtils and
            // ColorUtils, which makes six resource lookups per pass.
            animIconViewModelAnimIsSelectedDrawableIcAnimSelectedDrawableIcAnim = ResourceUtils.getDrawable((javaLangObjectNullViewModelAnimIsSelected) ? (R.mipmap.ic_anim_selected) : (R.mipmap.ic_anim));
            textViewColorViewModelAnimIsSelectedAndroidColorColor242429ViewModelAnimIsSelectedAndroidColor6a6666 = ColorUtils.getColor(animColorRes);
            settingIconViewModelSettingIsSelectedDrawableIcSettingSelectedDrawableIcSetting = ResourceUtils.getDrawable(settingIconRes);
            textViewColorSettingIsSelectedAndroidColorColor242429Color6a6666 = ColorUtils.getColor(settingColorRes);
            textViewColorViewModelWallpaperIsSelectedAndroidColorColor242429ViewModelWallpaperIsSelectedAndroidColor6a6666Javalangobjectnul = ColorUtils.getColor(wallpaperColorRes);
            wallpaperIconViewModelWallpaperIsSelectedJavaLangObjectNullDrawableIcWallpaperSelectedDrawableIcWall = ResourceUtils.getDrawable(wallpaperIconRes);
        }
        else {
            // Java requires these locals to be definitely assigned before the view updates read
            // them. With no bit of 0x7 set, those updates are skipped, so these values never reach
            // the views.
            wallpaperIconViewModelWallpaperIsSelectedJavaLangObjectNullDrawableIcWallpaperSelectedDrawableIcWall = null;
            settingIconViewModelSettingIsSelectedDrawableIcSettingSelectedDrawableIcSetting = null;
            textViewColorSettingIsSelectedAndroidColorColor242429Color6a6666 = 0;
            textViewColorViewModelWallpaperIsSelectedAndroidColorColor242429ViewModelWallpaperIsSelectedAndroidColor6a6666Javalangobjectnul = 0;
            textViewColorViewModelAnimIsSelectedAndroidColorColor242429ViewModelAnimIsSelectedAndroidColor6a6666 = 0;
        }
        // Same mask as tabDirtyFlags, so the views are written only in passes where the values
        // above were computed.
        if ((dirtyFlags & 0x7L) != 0) {
            this.animIcon.setImageDrawable(animIconViewModelAnimIsSelectedDrawableIcAnimSelectedDrawableIcAnim);
            this.animLabel.setTextColor(textViewColorViewModelAnimIsSelectedAndroidColorColor242429ViewModelAnimIsSelectedAndroidColor6a6666);
            this.wallpaperIcon.setImageDrawable(wallpaperIconViewModelWallpaperIsSelectedJavaLangObjectNullDrawableIcWallpaperSelectedDrawableIcWall);
            this.wallpaperLabel.setTextColor(textViewColorViewModelWallpaperIsSelectedAndroidColorColor242429ViewModelWallpaperIsSelectedAndroidColor6a6666Javalangobjectnul);
            this.settingIcon.setImageDrawable(settingIconViewModelSettingIsSelectedDrawableIcSettingSelectedDrawableIcSetting);
            this.settingLabel.setTextColor(textViewColorSettingIsSelectedAndroidColorColor242429Color6a6666);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which is enough to pass the 0x7 checks.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int localObservableId) {
        // Local field 0 is the selected-tab LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCurSelectedTab((MutableLiveData) observable, localObservableId);
        }

        return false;
    }

    private boolean onChangeViewModelCurSelectedTab(MutableLiveData viewModelCurSelectedTab, int fieldId) {

        // LiveData changes arrive with id 0; bit 0x1 then makes the next pass re-read the tab.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id returns false.
        if (2 == variableId) {
            this.viewModel = (MainViewModel) variable;
            synchronized (this) {
                // Bit 0x2 makes the next pass pick up the new view model's LiveData and move the
                // registration to it.
                this.mDirtyFlags |= 0x2L;
            }
            // Notifies listeners of the @Bindable viewModel property.
            this.notifyPropertyChanged(2);
            this.requestRebind();
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

}
