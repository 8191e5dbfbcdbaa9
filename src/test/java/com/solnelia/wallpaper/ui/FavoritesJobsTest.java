/*
 * End-to-end Robolectric tests of the favourite heart, the favourites screen, the download centre
 * and the complete screen, with their materials loaded through the app's own list view model. The
 * app keeps its stores and launch flags in static fields and its lists in SPUtils, so freshUser
 * resets both before and after every test; tests then seed the "favorites", "download" and
 * "MaterialId" keys as JSON and null a store's cache so it rereads them. The start helper waits
 * for the intent the app recorded, checks its target and builds that activity. The item and marks
 * helpers scroll a list to bind its rows and read each row's "in use" badge through findText.
 */
package com.solnelia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Blingwallpaper.hd.R;
import com.Blingwallpaper.hd.TestServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnelia.base.event.FavoritesEvent;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.viewmodel.WallPaperListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.material.ads.AnimFragment;
import app.material.ads.DownloadFragment;
import app.material.ads.SettingFragment;
import bus.RxBus;
import io.reactivex.disposables.Disposable;
import repository.FeedbackRepository;
import store.FavoritesStore;
import store.MaterialStore;

/** The favourite heart, the favourites screen, the download centre, the complete screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {
    /**
     * Activities the app starts are recorded on this application's shadow, which start reads them
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts as a new user and leaves no stores or launch state behind for other tests. */
    @Before
    @After
    public void freshUser() {
        TestServer.get();
        // Every media source reports a 1000 ms duration and no preparation delay, so players can
        // prepare without real media files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The argument true makes the clear commit synchronously, so the next read already sees
        // empty preferences.
        SPUtils.getInstance().clear(true);
        // Nulling the static caches makes each store load again from the just-cleared preferences
        // instead of keeping a previous test's lists.
        FavoritesStore.favorites = null;
        FavoritesStore.favoriteIds = null;
        MaterialStore.downloaded = null;
        MaterialActivity.launchAllowed = true;
        MaterialActivity.materialCache.clear();
        AnimFragment.selectedType = null;
    }

    private <T extends Activity> T next(Class<T> cls) {
        return start(cls).get();
    }

    /** The activity the app started last, checked to be cls, built and shown as Android would. */
    private <T extends Activity> ActivityController<T> start(Class<T> cls) {
        // Polls up to 100 times, one settle each, until a start is recorded; peek leaves the
        // intent queued and getNextStartedActivity below consumes it.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) settle(1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the recorded intent, and settle lets the
        // screen's queued main-thread work finish.
        ActivityController<T> activity = Robolectric.buildActivity(cls, intent).setup();
        settle(20);
        return activity;
    }

    /** The first page of a type's materials as the wallpaper list gets them (marked used/favourite). */
    private List<Material> serverMaterials(int style, int type) {
        WallPaperListViewModel list = new WallPaperListViewModel(app, FeedbackRepository.getInstance());
        list.loadMaterials(0, style, type, 0);
        // Waits up to 50 settles for the first page; if none arrives the result is null and the
        // caller fails on it.
        for (int i = 0; i < 50 && list.latestMaterials.getValue() == null; i++) settle(1);
        return list.latestMaterials.getValue();
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling first binds the row; findViewHolderForAdapterPosition gives null for positions
        // with no bound holder.
        list.scrollToPosition(position);
        settle(2);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether each of the first n items shows its "in use" badge. */
    private List<Boolean> marks(RecyclerView list, int n) {
        List<Boolean> marks = new ArrayList<>();
        // isShown is true only when the badge and every ancestor are visible and attached.
        for (int i = 0; i < n; i++) marks.add(findText(item(list, i), app.getString(R.string.in_use)).isShown());
        return marks;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null when no view matches; contentEquals also compares styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void heartTogglesTheFavouriteItsStoreAndSavedListAndSendsTheEvent() {
        List<Material> materials = serverMaterials(2, 203);
        // Material 1 is saved as the only download, so MaterialStore.images.get(0) below is the
        // same material whose heart is tapped.
        SPUtils.getInstance().put("download", GsonUtils.toJson(materials.subList(1, 2)));
        MaterialActivity.start(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 2, 0, 203, materials, 1);
        MaterialActivity screen = next(MaterialActivity.class);
        Material material = screen.adapter.getItem(1);
        List<FavoritesEvent> events = new ArrayList<>();
        Disposable sub = RxBus.getDefault().toObservable(FavoritesEvent.class).subscribe(events::add);
        // The pager's first child is the RecyclerView holding its pages, and position 1 is the
        // material opened above.
        View heart = item((RecyclerView) screen.binding.pager.getChildAt(0), 1).findViewById(R.id.favorites);
        // The first click adds the favourite and the second removes it; each time the icon, the
        // bean, the in-memory ids, the ids reread from preferences, the download store and the
        // last event must all agree.
        for (boolean expected : new boolean[] {true, false}) {
            heart.performClick();
            settle(1);
            assertEquals(expected ? R.mipmap.ic_collected : R.mipmap.ic_collect,
                    shadowOf(((ImageView) ((ViewGroup) heart).getChildAt(0)).getDrawable()).getCreatedFromResId());
            assertEquals(expected, material.getIsFavorites().get());
            assertEquals(expected, FavoritesStore.favoriteIds.contains(material.getId()));
            // Reloading from preferences shows the change was saved, not only held in memory.
            FavoritesStore.load();
            assertEquals(expected, FavoritesStore.favoriteIds.contains(material.getId()));
            MaterialStore.init();
            assertEquals(expected, MaterialStore.images.get(0).getIsFavorites().get());
            FavoritesEvent event = events.get(events.size() - 1);
            assertEquals(material.getId(), event.materialId);
            assertEquals(expected, event.isFavorites);
        }
        sub.dispose();
    }

    @Test
    public void favouritesScreenShowsEmptyThenGridMarkingTheWallpaperAndOpensTheMaterial() {
        // With nothing saved, the grid shows the "empty" text.
        FavoritesActivity empty = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        settle(2);
        assertNotNull(findText(empty.binding.recyclerView, app.getString(R.string.empty)));

        List<Material> materials = serverMaterials(2, 203);
        SPUtils.getInstance().put("favorites", GsonUtils.toJson(materials.subList(0, 3)));
        SPUtils.getInstance().put("MaterialId", materials.get(1).getId());
        // The first screen already loaded an empty list into the store, so it is nulled to make
        // the second screen read the seeded three.
        FavoritesStore.favorites = null;
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        settle(2);
        assertEquals(3, screen.wallpaperAdapter.getData().size());
        // MaterialId names material 1, so only the second badge shows.
        assertEquals(List.of(false, true, false), marks(screen.binding.recyclerView, 3));
        // A SetWallpaperEvent moves the badge to material 0 without reopening the screen.
        RxBus.getDefault().post(new SetWallpaperEvent(materials.get(0).getId()));
        settle(2);
        assertEquals(List.of(true, false, false), marks(screen.binding.recyclerView, 3));

        item(screen.binding.recyclerView, 2).performClick();
        MaterialActivity material = next(MaterialActivity.class);
        // The favourites list holds no ad rows, so grid position 2 opens at index 2 of the same
        // list.
        assertEquals(2, material.index);
        assertEquals(materials.get(2).getId(), material.adapter.getItem(2).getId());
    }

    @Test
    public void downloadCentreOpensOnTheRowsTabAndItsItemsOpenTheMaterial() {
        // Two style-1 materials of type 102 and three style-2 materials of type 203 make five
        // downloads.
        List<Material> downloads = new ArrayList<>(serverMaterials(1, 102).subList(0, 2));
        downloads.addAll(serverMaterials(2, 203).subList(0, 3));
        SPUtils.getInstance().put("download", GsonUtils.toJson(downloads));
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        ((View) findText(settings.getWindow().getDecorView(), app.getString(R.string.downloaded_wallpapers)).getParent()).performClick();
        DownloadActivity centre = next(DownloadActivity.class);
        com.solnelia.wallpaper.databinding.ActivityDownloadBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(((ViewGroup) centre.findViewById(android.R.id.content)).getChildAt(0));
        // The centre opens on page 1, whose list holds the three style-2 downloads.
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertNotNull(findText(binding.tabLayout, app.getString(R.string.animation)));
        assertNotNull(findText(binding.tabLayout, app.getString(R.string.wallpaper)));
        // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so page 0's
        // fragment exists only after switching to it and settling.
        DownloadFragment images = (DownloadFragment) centre.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(3, images.adapter.getData().size());
        binding.viewPager.setCurrentItem(0, false);
        settle(5);
        DownloadFragment videos = (DownloadFragment) centre.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(2, videos.adapter.getData().size());
        assertEquals(1, videos.adapter.getItem(0).getStyle());

        binding.viewPager.setCurrentItem(1, false);
        item(images.binding.recyclerView, 1).performClick();
        MaterialActivity material = next(MaterialActivity.class);
        assertEquals(1, material.index);
        // The images page lists downloads 2, 3 and 4, so its position 1 is downloads.get(3).
        assertEquals(downloads.get(3).getId(), material.adapter.getItem(1).getId());
    }

    /** The complete screen by its route, for the first animation type the main screen selected. */
    private ActivityController<CompleteActivity> openComplete() {
        Type type = new Type();
        type.setId(102);
        // The complete screen reads the static selected type, so it must be set before navigating.
        AnimFragment.selectedType = type;
        // Navigates by route so the screen is opened as the app opens it; start then waits for the
        // recorded intent.
        ARouter.getInstance().build("/main/complete").navigation(app);
        ActivityController<CompleteActivity> screen = start(CompleteActivity.class);
        settle(20);
        return screen;
    }

    @Test
    public void completeScreenShowsItsAdAndMarkedServerMaterialsAndOpensTheTappedOne() {
        List<Material> nature = serverMaterials(1, 102);
        SPUtils.getInstance().put("favorites", GsonUtils.toJson(nature.subList(0, 1)));
        SPUtils.getInstance().put("MaterialId", nature.get(1).getId());
        // The favourite ids are nulled so the screen rereads the seeded favourite.
        FavoritesStore.favoriteIds = null;
        CompleteActivity screen = openComplete().get();
        assertTrue(screen.binding.adLayout.getChildCount() > 0);
        List<Material> shown = screen.wallpaperAdapter.getData();
        // One ad placeholder is inserted at position 5, so the grid has one entry more than the
        // server page.
        assertEquals(nature.size() + 1, shown.size());
        assertTrue(shown.get(5).isAd());
        assertTrue(shown.get(0).getIsFavorites().get());
        assertFalse(shown.get(2).getIsFavorites().get());
        // Positions 0 to 2 come before the ad and map straight to materials 0 to 2, and MaterialId
        // marks material 1.
        assertEquals(List.of(false, true, false), marks(screen.binding.recyclerView, 3));
        // more materials go after those shown, the placeholders still at every sixth slot only
        screen.viewModel.materials.setValue(serverMaterials(1, 102));
        settle(5);
        // Every index i with i % 6 == 5 must be a placeholder, such as 5 and 11, and no other
        // index.
        for (int i = 0; i < shown.size(); i++) assertEquals(i % 6 == 5, shown.get(i).isAd());

        item(screen.binding.recyclerView, 2).performClick();
        MaterialActivity material = next(MaterialActivity.class);
        // The open index must point at material 2 even though the grid's list also holds ad
        // entries.
        assertEquals(nature.get(2).getId(), material.adapter.getItem(material.index).getId());
    }

    /** A tap closes the open material screen and opens the tapped item once it is gone; leaving the screen drops it. */
    @Test
    public void completeScreenTapWaitsForTheOpenMaterialScreenAndIsDroppedWhenLeft() {
        ActivityController<CompleteActivity> complete = openComplete();
        RecyclerView grid = complete.get().binding.recyclerView;
        item(grid, 0).performClick();
        ActivityController<MaterialActivity> open = start(MaterialActivity.class);
        // A second tap while a material screen is open finishes that screen but starts nothing
        // until it is gone.
        item(grid, 2).performClick();
        settle(10);
        assertTrue(open.get().isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Once the open screen is destroyed, the waiting tap starts the new one at grid item 2.
        open.pause().stop().destroy();
        open = start(MaterialActivity.class);
        assertEquals(complete.get().wallpaperAdapter.getItem(2).getId(), open.get().adapter.getItem(open.get().index).getId());

        item(grid, 0).performClick();
        // A tap left waiting when the complete screen is destroyed must never start anything.
        complete.pause().stop().destroy();
        open.pause().stop().destroy();
        settle(10);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
