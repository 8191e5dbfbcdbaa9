/*
 * Binds the VPN main screen to a VpnViewModel: the view model's statusIcon drawable goes to one
 * image view and its statusText to one text view. Setting the variable, a change in either
 * observable field, or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits and refreshes only the views whose bits are set.
 * The other views are only looked up and handed to the base class.
 */
package com.solnelia.vpn.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.airbnb.lottie.LottieAnimationView;
import com.solnelia.base.widget.AdLayout;
import com.solnelia.vpn.BR;
import com.solnelia.vpn.R;
import com.solnelia.vpn.viewmodel.VpnViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityVpnBindingImpl extends ActivityVpnBinding {

  /**
   * Maps each view id to its slot in the bindings array; slots 0 to 2 are left for the root and
   * the two bound views, which are found by tag instead.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relativeLayout, 3);
    sViewsWithIds.put(R.id.lottie, 4);
    sViewsWithIds.put(R.id.connecting_img, 5);
    sViewsWithIds.put(R.id.btn_layout, 6);
    sViewsWithIds.put(R.id.connect_btn, 7);
    sViewsWithIds.put(R.id.select_location_btn, 8);
    sViewsWithIds.put(R.id.ad_layout, 9);
  }
  // views
  public final ImageView mboundView1;
  public final TextView mboundView2;

  public ActivityVpnBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private ActivityVpnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two local fields are the statusIcon and statusText observables, which executeBindings
    // registers as ids 0 and 1.
    super(bindingComponent, root, 2
        , (AdLayout) bindings[9]
        , (LinearLayout) bindings[6]
        , (Button) bindings[7]
        , (ImageView) bindings[5]
        , (LottieAnimationView) bindings[4]
        , (RelativeLayout) bindings[3]
        , (Button) bindings[8]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 3 is set, yet both update masks below include 0x8, so a full invalidation
        // refreshes both the icon and the text.
        mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      this.mViewModel = (VpnViewModel) variable;
      synchronized(this) {
        // A new view model sets flag 2, which is in both masks, so both fields are read again from
        // the new object and registered again.
        mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusIcon((ObservableField<Drawable>) object, fieldId);
      case 1 :
        return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStatusIcon(ObservableField<Drawable> ViewModelStatusIcon, int fieldId) {
    // Only whole-field change notifications count; returning true lets the base class schedule the
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change during this pass sets fresh
    // bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VpnViewModel viewModel = mViewModel;
    String viewModelStatusTextGet = null;
    ObservableField<Drawable> viewModelStatusIcon = null;
    ObservableField<String> viewModelStatusText = null;
    Drawable viewModelStatusIconGet = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd covers statusIcon, viewModel and invalidate. For example, a statusText change sets
        // only 0x2: 0x2 & 0xd is 0, so the icon is skipped, while 0x2 & 0xe is 2, so the text is
        // refreshed.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusIcon
                    viewModelStatusIcon = viewModel.statusIcon;
                }
                // This call is made even with null, so when the view model is gone or replaced the
                // listener moves off the old field; a null view model leaves the image empty.
                updateRegistration(0, viewModelStatusIcon);


                if (viewModelStatusIcon != null) {
                    // read viewModel.statusIcon.get()
                    viewModelStatusIconGet = viewModelStatusIcon.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                updateRegistration(1, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.get()
                    viewModelStatusTextGet = viewModelStatusText.get();
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.mboundView1.setImageDrawable(viewModelStatusIconGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, viewModelStatusTextGet);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.statusIcon
      flag 1 (0x2L): viewModel.statusText
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
