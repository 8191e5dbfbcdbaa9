/*
 * Binds one location row to a Location item. The node info supplies the name and region text and
 * the image source, and the item's click command goes on the root layout. The observable isCheck
 * and delay fields drive two views: an image shown only when the row is selected, and a text view
 * that shows the delay only when the row is not selected. Flags 0 to 3 mark delay, isCheck, a new
 * Location and a full invalidation, and executeBindings reads only what the set flags cover.
 */
package com.solnelia.vpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solnelia.vpn.BR;
import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;

import command.BindingCommand;

import imagebinding.ImageBindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

import viewadapter.ViewBindingAdapters;

public class LayoutLacationItemBindingImpl extends LayoutLacationItemBinding {

  /**
   * Only the plain view has an id, in slot 6; slots 0 to 5 are bound views found by tag.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view, 6);
  }
  // views
  public final ConstraintLayout mboundView0;
  public final ImageView mboundView4;
  public final TextView mboundView5;

  public LayoutLacationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private LayoutLacationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: the delay field is registered as id 0 and the isCheck flag as id 1.
    super(bindingComponent, root, 2
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (View) bindings[6]
        );
    // Tags are cleared on the bound views after mapping; the base class has already stored these
    // three views from the array.
    this.nameText.setTag(null);
    this.flagImg.setTag(null);
    this.regionText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 3 alone is enough for a full refresh, because every mask used below, 0xc, 0xd and
        // 0xe, includes 0x8.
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
    if (BR.bean == variableId) {
      this.mLocation = (Location) variable;
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(BR.bean);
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
        return onChangeLocationDelay((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeLocationIsCheck((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLocationDelay(ObservableField<String> LocationDelay, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLocationIsCheck(ObservableBoolean LocationIsCheck, int fieldId) {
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The Location is read once into a local, so the whole pass works on one object even if
    // setVariable runs meanwhile.
    Location location = mLocation;
    String locationDelayGet = null;
    int mboundView4MipmapIcVpnSmart = 0;
    String locationVpnNodeInfoFlagUrl = null;
    boolean locationIsCheckGet = false;
    int locationIsCheckViewGONEViewVISIBLE = 0;
    ObservableBoolean locationIsCheck = null;
    String locationVpnNodeInfoRegion = null;
    BindingCommand locationItemClick = null;
    String locationVpnNodeInfoName = null;
    ObservableField<String> locationDelay = null;
    VpnNodeInfo locationVpnNodeInfo = null;
    int locationIsCheckViewVISIBLEViewGONE = 0;

    // This resource id is passed to loadImage along with the image source, and it is read again
    // only for a new Location or an invalidation.
    if ((dirtyFlags & 0xcL) != 0) {
        // read R.mipmap.ic_vpn_smart
        mboundView4MipmapIcVpnSmart = R.mipmap.ic_vpn_smart;
    }
    // 0xd covers delay, Location and invalidate, so a new Location registers on its own delay
    // field and the old item's listener is dropped.
    if ((dirtyFlags & 0xdL) != 0) {

                if (location != null) {
                    // read location.delay
                    locationDelay = location.getDelay();
                }
                updateRegistration(0, locationDelay);


                if (locationDelay != null) {
                    // read location.delay.get()
                    locationDelayGet = locationDelay.get();
                }
    }
    if ((dirtyFlags & 0xfL) != 0) {


        if ((dirtyFlags & 0xeL) != 0) {

                if (location != null) {
                    // read location.isCheck()
                    locationIsCheck = location.isCheck();
                }
                updateRegistration(1, locationIsCheck);


                if (locationIsCheck != null) {
                    // read location.isCheck().get()
                    locationIsCheckGet = locationIsCheck.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(locationIsCheckGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read location.isCheck().get() ? View.VISIBLE : View.GONE
                locationIsCheckViewVISIBLEViewGONE = ((locationIsCheckGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read location.isCheck().get() ? View.GONE : View.VISIBLE
                locationIsCheckViewGONEViewVISIBLE = ((locationIsCheckGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // Node info is read only when flag 2 or 3 is set. setVpnNodeInfo on the Location is not
    // observed, so new node info on an item that is already bound shows only after the item is
    // rebound or invalidated.
    if ((dirtyFlags & 0xcL) != 0) {

                if (location != null) {
                    // read location.vpnNodeInfo
                    locationVpnNodeInfo = location.getVpnNodeInfo();
                    // read location.itemClick
                    locationItemClick = location.itemClick;
                }


                // A null node info leaves the name, region and image source null, and those nulls
                // are still pushed to the views below.
                if (locationVpnNodeInfo != null) {
                    // read location.vpnNodeInfo.b04
                    locationVpnNodeInfoFlagUrl = locationVpnNodeInfo.getB04();
                    // read location.vpnNodeInfo.b03
                    locationVpnNodeInfoRegion = locationVpnNodeInfo.getB03();
                    // read location.vpnNodeInfo.b02
                    locationVpnNodeInfoName = locationVpnNodeInfo.getB02();
                }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.nameText, locationVpnNodeInfoName);
        ImageBindingAdapters.loadImage(this.flagImg, locationVpnNodeInfoFlagUrl, mboundView4MipmapIcVpnSmart);
        TextViewBindingAdapter.setText(this.regionText, locationVpnNodeInfoRegion);
        // The click command sits on the root layout, so a tap anywhere on the row triggers
        // Location.itemClick.
        ViewBindingAdapters.setOnClickCommand(this.mboundView0, locationItemClick, false);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.mboundView4.setVisibility(locationIsCheckViewVISIBLEViewGONE);
        this.mboundView5.setVisibility(locationIsCheckViewGONEViewVISIBLE);
    }
    // The delay text goes into the same view whose visibility is toggled above, so a selected row
    // hides its delay.
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView5, locationDelayGet);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): location.delay
      flag 1 (0x2L): location.isCheck()
      flag 2 (0x4L): location
      flag 3 (0x8L): null
      flag 4 (0x10L), flag 6 (0x40L): !location.isCheck().get()
      flag 5 (0x20L), flag 7 (0x80L): location.isCheck().get()
    flag mapping end*/
}
