/*
 * Resolves this module's data-binding layouts in two steps: an Android layout resource id is first
 * mapped by INTERNAL_LAYOUT_ID_LOOKUP to a local id from 1 to 3, then getDataBinder checks the
 * root view's tag against the one expected for that layout and builds the matching binding class.
 * getLayoutId goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 */
package com.solnelia.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnelia.base.databinding.ActivityWebViewBindingImpl;
import com.solnelia.base.databinding.LayoutLinkAd2BindingImpl;
import com.solnelia.base.databinding.LayoutLinkAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's three data-binding layouts to their binding classes. Layouts from other
 * modules are resolved by the mappers returned from collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYWEBVIEW = 1;

  private static final int LAYOUT_LAYOUTLINKAD = 2;

  private static final int LAYOUT_LAYOUTLINKAD2 = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_link_ad, LAYOUT_LAYOUTLINKAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_link_ad2, LAYOUT_LAYOUTLINKAD2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for 6 mappers; the three below are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key and local ids start at 1, so 0 marks a layout
    // this module does not know; such ids skip the block and return null, leaving the layout to
    // another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so an untagged root fails with one message for every
      // known layout; a tag naming a different layout, such as layout/layout_link_ad2_0 arriving
      // for layout_link_ad, throws IllegalArgumentException rather than building the wrong
      // binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLINKAD: {
          if("layout/layout_link_ad_0".equals(tag)) {
            return new LayoutLinkAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_link_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLINKAD2: {
          if("layout/layout_link_ad2_0".equals(tag)) {
            return new LayoutLinkAd2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_link_ad2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read. For a known layout only the first
    // view's tag is checked, and null is returned whenever no exception is thrown.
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
    // A null tag and an unknown tag both return 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // Only BR id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localizedLayoutId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These keys must match the tags checked in getDataBinder. A new layout needs an entry here, an entry
      // in INTERNAL_LAYOUT_ID_LOOKUP and a case in the switch.
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/layout_link_ad_0", R.layout.layout_link_ad);
      sKeys.put("layout/layout_link_ad2_0", R.layout.layout_link_ad2);
    }
  }
}
