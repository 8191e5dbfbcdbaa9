/*
 * Robolectric tests of the main screen on a fixed 360x640 dp screen: its three tabs and their
 * icons and colours, the remote config flags, the country lookup that offers or hides the VPN
 * entry, and the paged material lists with their ad rows. Static app flags and SPUtils are reset
 * before each test because they outlive one test's application. startMain builds the screen and
 * settles long enough for the first server replies, and shown asserts that at most one top-level
 * tab fragment is visible. The list checks rely on the server's counts: "All" has 12 materials in
 * pages of 10 with an ad row at every sixth position, and "Nature" has 6.
 */
package com.solnelia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Blingwallpaper.hd.R;
import com.Blingwallpaper.hd.TestServer;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.solnelia.base.base.Application;
import com.solnelia.vpn.ui.VpnActivity;
import com.solnelia.wallpaper.adapter.AdWallpaperListAdapter;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ActivityMainBindingImpl;
import com.solnelia.wallpaper.databinding.FragmentAnimBinding;
import com.solnelia.wallpaper.viewmodel.AnimViewModel;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.material.ads.AnimFragment;
import app.material.ads.SettingFragment;
import app.material.ads.WallpaperListFragment;
import app.ui.observers.CountryVpnConsumer;
import repository.FeedbackRepository;

/** The main screen's tabs, the remote config and country lookup, the material lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainJobsTest {

    /** A new user's main screen, its first replies from the server in. */
    static MainActivity startMain() throws InterruptedException {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(40);
        return activity;
    }

    /**
     * Fails if two tab fragments are added and visible at once; returns null when none is.
     */
    static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.fragments) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Before
    public void newUser() {
        // state the app keeps in static fields outlives one test's application
        SPUtils.getInstance().clear();
        Application.adsEnabled = true;
        MaterialActivity.launchAllowed = true;
        MaterialActivity.materialCache.clear();
        Application.homeInterstitialAd = null;
    }

    @Test
    public void tabsShowAnimationWallpaperAndSettings() throws Exception {
        TestServer.get();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle(40);
        MainActivity activity = screen.get();
        ActivityMainBindingImpl binding = (ActivityMainBindingImpl) activity.binding;
        // Selected and unselected label colours, which each tab's label must match after every
        // click.
        int selected = ContextCompat.getColor(activity, R.color.color242429);
        int plain = ContextCompat.getColor(activity, R.color.color6A6666);
        int[] tabs = {R.id.anim_layout, R.id.anim_wallpaper, R.id.setting_layout};
        // Row t lists the icons expected when tab t is selected: only tab t's own icon is the
        // selected variant.
        int[][] icons = {{R.mipmap.ic_anim_selected, R.mipmap.ic_wallpaper, R.mipmap.ic_setting},
                {R.mipmap.ic_anim, R.mipmap.ic_wallpaper_selected, R.mipmap.ic_setting},
                {R.mipmap.ic_anim, R.mipmap.ic_wallpaper, R.mipmap.ic_setting_selected}};
        // The settings tab is not an AnimFragment and has no title to check.
        String[] titles = {"Animation", "Wallpaper", null};
        // The sequence returns to tab 0 at the end, so switching back to an earlier tab is also
        // checked.
        for (int tab : new int[]{0, 1, 2, 0}) {
            activity.findViewById(tabs[tab]).performClick();
            settle(5);
            Fragment shown = shown(activity);
            assertEquals(activity.fragments.get(tab), shown);
            if (tab < 2) {
                // The animation tab's fragment uses style 1 and the wallpaper tab's style 2.
                assertEquals(tab + 1, ((AnimFragment) shown).style);
                assertEquals(titles[tab], ((AnimFragment) shown).binding.title.getText().toString());
            } else {
                assertTrue(shown instanceof SettingFragment);
            }
            ImageView[] iconViews = {binding.animIcon, binding.wallpaperIcon, binding.settingIcon};
            TextView[] labels = {binding.animLabel, binding.wallpaperLabel, binding.settingLabel};
            for (int i = 0; i < 3; i++) {
                assertEquals(icons[tab][i], shadowOf(iconViews[i].getDrawable()).getCreatedFromResId());
                assertEquals(i == tab ? selected : plain, labels[i].getCurrentTextColor());
            }
        }

        // recreated (a rotation): the new tabs replace the restored ones, the first shown
        screen.recreate();
        settle(40);
        MainActivity again = screen.get();
        assertEquals(again.fragments.get(0), shown(again));
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // After recreation, every top-level fragment must be one of the new tab fragments or a
            // list fragment; a restored tab fragment would fail this.
            assertTrue(again.fragments.contains(f) || f instanceof WallpaperListFragment);
        }
    }

    @Test
    public void configSetsFlagsAndCountryOffersVpnOnceADay() throws Exception {
        // Both flags start false, so the assertions after startMain show the config set them.
        Application.showVpnWindow = false;
        Application.showDownload = false;
        MainActivity activity = startMain();
        // the server's config: download_show and vpn_windows "1"; its country table puts this
        // machine outside the list, so the prompt shows
        assertTrue(Application.showVpnWindow);
        assertTrue(Application.showDownload);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // ARouter keeps the context of the first application in this JVM: give it this test's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // The dialog's button starts VpnActivity and closes the dialog.
        dialog.findViewById(R.id.btn).performClick();
        Intent vpn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), vpn.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // the same day: no second prompt
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());

        // a country on the list hides the VPN entry (the banners that lead to it)
        MainViewModel viewModel = activity.viewModel;
        // The country reply is fetched through the app's own API and passed to the consumer
        // directly, as the app would after its lookup.
        JsonObject us = FeedbackRepository.getInstance().api.queryCountry("2001:4860::8888").blockingFirst();
        new CountryVpnConsumer(viewModel, false, activity).accept(us);
        settle(3);
        // This reply turns ads off and hides the banner pager and its indicator.
        assertFalse(Application.adsEnabled);
        FragmentAnimBinding anim = (FragmentAnimBinding) ((AnimFragment) activity.fragments.get(0)).binding;
        assertEquals(View.GONE, anim.bannerPager.getVisibility());
        assertEquals(View.GONE, anim.indicator.getVisibility());
        // also on the wallpaper tab, made after that
        activity.findViewById(R.id.anim_wallpaper).performClick();
        settle(20);
        FragmentAnimBinding wallpaper = (FragmentAnimBinding) ((AnimFragment) activity.fragments.get(1)).binding;
        // The wallpaper tab, created after the reply, still loads its three banners but keeps
        // their pager hidden.
        assertEquals(3, ((AnimFragment) activity.fragments.get(1)).bannerAdapter.getItemCount());
        assertEquals(View.GONE, wallpaper.bannerPager.getVisibility());
    }

    @Test
    public void listsPageRefreshAndOpenTheTappedMaterial() throws Exception {
        MainActivity activity = startMain();
        AnimFragment anim = (AnimFragment) activity.fragments.get(0);
        FragmentAnimBinding animBinding = (FragmentAnimBinding) anim.binding;
        // type tabs and banners from the server
        assertEquals(3, animBinding.tabLayout.getTabCount());
        // In these tab views the label is the second child.
        TextView nature = (TextView) ((ViewGroup) animBinding.tabLayout.getChildAt(0)).getChildAt(1);
        assertEquals("Nature", nature.getText().toString());
        assertEquals(3, anim.bannerAdapter.getItemCount());
        assertEquals(View.VISIBLE, animBinding.bannerPager.getVisibility());

        // the first type ("All", style 1, 12 materials, pages of 10) is the main list, with ad rows
        WallpaperListFragment list = (WallpaperListFragment) anim.fragments.get(0);
        AdWallpaperListAdapter adapter = list.adapter;
        // The first page: 10 materials plus an ad row at position 5 gives 11 entries.
        assertEquals(11, adapter.getData().size());
        assertTrue(adapter.getItem(5).isAd());
        // scrolling to the end loads the next page: 12 materials, ads at 5 and 11
        RecyclerView rv = list.binding.recyclerView;
        // A scroll far past the end reaches the bottom and triggers loading the next page: 12
        // materials plus ads at 5 and 11 gives 14.
        rv.scrollBy(0, 100000);
        settle(20);
        assertEquals(14, adapter.getData().size());
        assertTrue(adapter.getItem(11).isAd());
        assertEquals(2, list.page);

        // pull to refresh (at the top) starts again from the first page
        rv.scrollBy(0, -100000);
        settle(3);
        // Refreshing resets the page count to 1 and replaces the list with the first page, back to
        // 11 entries.
        list.binding.refreshLayout.autoRefresh();
        settle(20);
        assertEquals(11, adapter.getData().size());
        assertEquals(1, list.page);
        // past the last page the list ends
        rv.scrollBy(0, 100000);
        settle(20);
        rv.scrollBy(0, 100000);
        settle(20);
        assertEquals(14, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        // a tap opens the material screen at the tapped material, the ads before it left out
        Material tapped = adapter.getItem(12);
        rv.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialActivity.class.getName(), intent.getComponent().getClassName());
        int index = intent.getIntExtra("index", -1);
        assertEquals(10, index);
        assertEquals(tapped, MaterialActivity.materialCache.get(index));
        // The cache handed to the material screen holds the 12 materials without the ad rows.
        assertEquals(12, MaterialActivity.materialCache.size());

        // another type's tab: its own materials only, no ad rows
        nature.performClick();
        settle(20);
        List<Material> natural = ((WallpaperListFragment) anim.fragments.get(1)).adapter.getData();
        // The Nature list holds 6 materials, all of type 102, with no ad rows.
        assertEquals(6, natural.size());
        for (Material m : natural) assertEquals(102, m.getTypeId());

        // the types delivered again: one page per type, built anew
        AnimViewModel model = (AnimViewModel) anim.viewModel;
        // Posting the same types again must rebuild the pages, leaving three pages and tabs with
        // the current page resumed and filled.
        model.types.setValue(model.types.getValue());
        settle(20);
        assertEquals(3, anim.pagerAdapter.getItemCount());
        assertEquals(3, animBinding.tabLayout.getTabCount());
        WallpaperListFragment page = (WallpaperListFragment) anim.fragments.get(animBinding.pager.getCurrentItem());
        assertTrue(page.isResumed());
        assertFalse(page.adapter.getData().isEmpty());
    }
}
