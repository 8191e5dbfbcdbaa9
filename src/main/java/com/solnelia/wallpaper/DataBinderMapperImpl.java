/*
 * Maps this module's data-binding layouts to their generated binding classes.
 * INTERNAL_LAYOUT_ID_LOOKUP turns each of 21 layout resource ids into a small local number.
 * getDataBinder switches on that number, checks the root view's tag and builds the matching
 * BindingImpl. TagLayoutMap goes the other way, from a tag string to a layout id, and
 * InnerBrLookup turns binding variable ids into names. collectDependencies returns five mappers
 * from other modules and libraries.
 */
package com.solnelia.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnelia.wallpaper.databinding.ActivityCompleteBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityDownloadBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityFavoritesBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityFeedbackBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityMainBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityMaterialBindingImpl;
import com.solnelia.wallpaper.databinding.ActivityPrivacyBindingImpl;
import com.solnelia.wallpaper.databinding.ActivitySplashBindingImpl;
import com.solnelia.wallpaper.databinding.BrvahQuickViewLoadMoreBindingImpl;
import com.solnelia.wallpaper.databinding.FragmentAnimBindingImpl;
import com.solnelia.wallpaper.databinding.FragmentDownloadBindingImpl;
import com.solnelia.wallpaper.databinding.FragmentSettingBindingImpl;
import com.solnelia.wallpaper.databinding.FragmentWallpaperListBindingImpl;
import com.solnelia.wallpaper.databinding.ItemBannerBindingImpl;
import com.solnelia.wallpaper.databinding.ItemDownloadBindingImpl;
import com.solnelia.wallpaper.databinding.ItemMaterialBindingImpl;
import com.solnelia.wallpaper.databinding.ItemMaterialDetailsBindingImpl;
import com.solnelia.wallpaper.databinding.ItemMaterialFavoritesBindingImpl;
import com.solnelia.wallpaper.databinding.ItemNativeAdBindingImpl;
import com.solnelia.wallpaper.databinding.ItemTypeBindingImpl;
import com.solnelia.wallpaper.databinding.ItemWallpaperListAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key. getDataBinder
   * can then read 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCOMPLETE = 1;

  private static final int LAYOUT_ACTIVITYDOWNLOAD = 2;

  private static final int LAYOUT_ACTIVITYFAVORITES = 3;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMATERIAL = 6;

  private static final int LAYOUT_ACTIVITYPRIVACY = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_BRVAHQUICKVIEWLOADMORE = 9;

  private static final int LAYOUT_FRAGMENTANIM = 10;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 11;

  private static final int LAYOUT_FRAGMENTSETTING = 12;

  private static final int LAYOUT_FRAGMENTWALLPAPERLIST = 13;

  private static final int LAYOUT_ITEMBANNER = 14;

  private static final int LAYOUT_ITEMDOWNLOAD = 15;

  private static final int LAYOUT_ITEMMATERIAL = 16;

  private static final int LAYOUT_ITEMMATERIALDETAILS = 17;

  private static final int LAYOUT_ITEMMATERIALFAVORITES = 18;

  private static final int LAYOUT_ITEMNATIVEAD = 19;

  private static final int LAYOUT_ITEMTYPE = 20;

  private static final int LAYOUT_ITEMWALLPAPERLISTAD = 21;

  /**
   * Keyed by layout resource id, with the local numbers above as values. Its capacity of 21
   * matches the 21 entries put in the block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Every layout here also needs a TagLayoutMap entry and a case in getDataBinder. A layout
    // missing from this table never reaches its case, so getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_complete, LAYOUT_ACTIVITYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_favorites, LAYOUT_ACTIVITYFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_material, LAYOUT_ACTIVITYMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.brvah_quick_view_load_more, LAYOUT_BRVAHQUICKVIEWLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.fragment_anim, LAYOUT_FRAGMENTANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.fragment_wallpaper_list, LAYOUT_FRAGMENTWALLPAPERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_download, LAYOUT_ITEMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_material, LAYOUT_ITEMMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_material_details, LAYOUT_ITEMMATERIALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_material_favorites, LAYOUT_ITEMMATERIALFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_native_ad, LAYOUT_ITEMNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_type, LAYOUT_ITEMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.Blingwallpaper.hd.R.layout.item_wallpaper_list_ad, LAYOUT_ITEMWALLPAPERLISTAD);
  }

  /**
   * Builds a new list on each call, holding one fresh instance of each of five dependency mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Room for eight mappers; five are added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solnelia.base.DataBinderMapperImpl());
    result.add(new com.solnelia.vpn.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. Any id other than 0, 1 or 2 gives null, since
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, which skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a view without one fails for any of this module's
      // layouts before its case is reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0" for its own layout. Any other tag throws
      // IllegalArgumentException naming the layout and the tag received. For example,
      // activity_main's resource id maps to 5, and a view tagged "layout/activity_main_0" gets a
      // new ActivityMainBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMPLETE: {
          if ("layout/activity_complete_0".equals(tag)) {
            return new ActivityCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOAD: {
          if ("layout/activity_download_0".equals(tag)) {
            return new ActivityDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAVORITES: {
          if ("layout/activity_favorites_0".equals(tag)) {
            return new ActivityFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIAL: {
          if ("layout/activity_material_0".equals(tag)) {
            return new ActivityMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_BRVAHQUICKVIEWLOADMORE: {
          if ("layout/brvah_quick_view_load_more_0".equals(tag)) {
            return new BrvahQuickViewLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brvah_quick_view_load_more is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same rule as the activities above: one exact tag string,
        // else an exception.
        case  LAYOUT_FRAGMENTANIM: {
          if ("layout/fragment_anim_0".equals(tag)) {
            return new FragmentAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLPAPERLIST: {
          if ("layout/fragment_wallpaper_list_0".equals(tag)) {
            return new FragmentWallpaperListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper_list is invalid. Received: " + tag);
        }
        // Item layouts, from here to the last case, are checked the same way.
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOAD: {
          if ("layout/item_download_0".equals(tag)) {
            return new ItemDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATERIAL: {
          if ("layout/item_material_0".equals(tag)) {
            return new ItemMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATERIALDETAILS: {
          if ("layout/item_material_details_0".equals(tag)) {
            return new ItemMaterialDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_material_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATERIALFAVORITES: {
          if ("layout/item_material_favorites_0".equals(tag)) {
            return new ItemMaterialFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_material_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEAD: {
          if ("layout/item_native_ad_0".equals(tag)) {
            return new ItemNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTYPE: {
          if ("layout/item_type_0".equals(tag)) {
            return new ItemTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_type is invalid. Received: " + tag);
        }
        // Last of the 21 cases. Every case returns or throws, so only ids missing from the table
        // get past the switch.
        case  LAYOUT_ITEMWALLPAPERLISTAD: {
          if ("layout/item_wallpaper_list_ad_0".equals(tag)) {
            return new ItemWallpaperListAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wallpaper_list_ad is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper has no binding for layoutId.
    return null;
  }

  /**
   * Variant for a layout with several root views. It looks up the same table as the single-view
   * method but inspects only the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read, and a null tag there throws RuntimeException as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no cases, so once the tag check passes every layout id returns null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its layout resource id. A null tag, or one not in TagLayoutMap,
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLayoutMap.tagToLayoutId.get(tag);
    // Checking for null before unboxing keeps an unknown tag from throwing NullPointerException.
    // For example, "layout/item_type_0" returns R.layout.item_type, while "layout/item_type_1"
    // returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key is the exact tag string that one case
   * accepts.
   */
  public static class TagLayoutMap {
    /**
     * An initial capacity of 21 with the default load factor 0.75 gives a 32-slot table with a
     * threshold of 24. The 21 puts below therefore never trigger a resize.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(21);

    static {
      // Keys follow "layout/" plus the layout name plus "_0". Changing a key without changing the
      // matching case string breaks the round trip between getLayoutId and getDataBinder.
      tagToLayoutId.put("layout/activity_complete_0", com.Blingwallpaper.hd.R.layout.activity_complete);
      tagToLayoutId.put("layout/activity_download_0", com.Blingwallpaper.hd.R.layout.activity_download);
      tagToLayoutId.put("layout/activity_favorites_0", com.Blingwallpaper.hd.R.layout.activity_favorites);
      tagToLayoutId.put("layout/activity_feedback_0", com.Blingwallpaper.hd.R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_main_0", com.Blingwallpaper.hd.R.layout.activity_main);
      tagToLayoutId.put("layout/activity_material_0", com.Blingwallpaper.hd.R.layout.activity_material);
      tagToLayoutId.put("layout/activity_privacy_0", com.Blingwallpaper.hd.R.layout.activity_privacy);
      tagToLayoutId.put("layout/activity_splash_0", com.Blingwallpaper.hd.R.layout.activity_splash);
      tagToLayoutId.put("layout/brvah_quick_view_load_more_0", com.Blingwallpaper.hd.R.layout.brvah_quick_view_load_more);
      tagToLayoutId.put("layout/fragment_anim_0", com.Blingwallpaper.hd.R.layout.fragment_anim);
      tagToLayoutId.put("layout/fragment_download_0", com.Blingwallpaper.hd.R.layout.fragment_download);
      tagToLayoutId.put("layout/fragment_setting_0", com.Blingwallpaper.hd.R.layout.fragment_setting);
      tagToLayoutId.put("layout/fragment_wallpaper_list_0", com.Blingwallpaper.hd.R.layout.fragment_wallpaper_list);
      tagToLayoutId.put("layout/item_banner_0", com.Blingwallpaper.hd.R.layout.item_banner);
      tagToLayoutId.put("layout/item_download_0", com.Blingwallpaper.hd.R.layout.item_download);
      tagToLayoutId.put("layout/item_material_0", com.Blingwallpaper.hd.R.layout.item_material);
      tagToLayoutId.put("layout/item_material_details_0", com.Blingwallpaper.hd.R.layout.item_material_details);
      tagToLayoutId.put("layout/item_material_favorites_0", com.Blingwallpaper.hd.R.layout.item_material_favorites);
      tagToLayoutId.put("layout/item_native_ad_0", com.Blingwallpaper.hd.R.layout.item_native_ad);
      tagToLayoutId.put("layout/item_type_0", com.Blingwallpaper.hd.R.layout.item_type);
      tagToLayoutId.put("layout/item_wallpaper_list_ad_0", com.Blingwallpaper.hd.R.layout.item_wallpaper_list_ad);
    }
  }

  /**
   * Binding variable names by id, read only by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Sized for the three names put below. For example, convertBrIdToString(1) returns "bean", and
     * any id outside 0 to 2 returns null.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "viewModel");
    }
  }
}
