/*
 * Routes data binding requests for this module's three layouts to their generated binding classes.
 * getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching Impl. getLayoutId
 * goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 * convertBrIdToString names binding variable ids, and collectDependencies returns the mappers of
 * the libraries and modules this one relies on, which handle ids this class does not know.
 */
package com.solnelia.vpn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnelia.vpn.databinding.ActivityVpnBindingImpl;
import com.solnelia.vpn.databinding.ActivityVpnLocationBindingImpl;
import com.solnelia.vpn.databinding.LayoutLacationItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYVPN = 1;

  private static final int LAYOUT_ACTIVITYVPNLOCATION = 2;

  private static final int LAYOUT_LAYOUTLACATIONITEM = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solnelia.vpn.R.layout.activity_vpn, LAYOUT_ACTIVITYVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solnelia.vpn.R.layout.activity_vpn_location, LAYOUT_ACTIVITYVPNLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solnelia.vpn.R.layout.layout_lacation_item, LAYOUT_LAYOUTLACATIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module yields 0 here, skips the switch and falls through to null,
    // leaving it to the dependency mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The switch below needs the root's tag to confirm which layout variant produced the view,
      // so a missing tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVPN: {
          // Matching the resource id is not enough: the tag must equal the exact string, here
          // layout/activity_vpn_0, and any other tag throws.
          if ("layout/activity_vpn_0".equals(tag)) {
            return new ActivityVpnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNLOCATION: {
          if ("layout/activity_vpn_location_0".equals(tag)) {
            return new ActivityVpnLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLACATIONITEM: {
          if ("layout/layout_lacation_item_0".equals(tag)) {
            return new LayoutLacationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lacation_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null, and only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, as an unknown tag does below, and callers see 0 as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids that were never put, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for 7 mappers; the four below are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solnelia.base.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so both tables must
     * change together when a layout is added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_vpn_0", com.solnelia.vpn.R.layout.activity_vpn);
      sKeys.put("layout/activity_vpn_location_0", com.solnelia.vpn.R.layout.activity_vpn_location);
      sKeys.put("layout/layout_lacation_item_0", com.solnelia.vpn.R.layout.layout_lacation_item);
    }
  }
}
