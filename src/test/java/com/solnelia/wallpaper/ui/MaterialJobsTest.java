/*
 * Drives MaterialActivity, the swipeable material viewer, through Robolectric against TestServer.
 * Each test fetches a page of materials with page() and opens the screen through open(), the same
 * way a list screen launches it, then taps the page buttons and polls the main looper until
 * dialogs close. setUp restarts RxJava's schedulers and makes every MediaPlayer report a
 * one-second clip. It also records each created player and each SetWallpaperEvent material id into
 * the lists players and events, which the tests then read back. view(), tapAndWait() and
 * sheetText() reach the current pager page and the dialogs the activity keeps as fields, and
 * tearDown destroys any screen a test left open.
 */
package com.solnelia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Blingwallpaper.hd.R;
import com.Blingwallpaper.hd.TestServer;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.solnelia.base.ads.bean.AdPosition;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.base.wallpaper.LiveWallpaperService;
import com.solnelia.wallpaper.bean.Material;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdPositionPicker;
import bus.RxBus;
import repository.FeedbackRepository;
import store.MaterialStore;

/** The material screen's jobs, opened the way the lists open it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {
    /**
     * Every MediaPlayer created during the test, in creation order; tests take the last one as the
     * player of the page or engine just shown.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Material ids of each SetWallpaperEvent posted during the test; a test that only downloads
     * expects it to stay empty.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * The latest screen open() built; tearDown destroys it, and tests also call destroy() or
     * recreate() on it directly.
     */
    private ActivityController<MaterialActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
        // the main screens of earlier tests keep their banner auto-scroll ticking: RxJava's threads start anew
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // the device's media decoder: every video is one second long and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects the players so a test can reach the one the screen or the wallpaper engine
        // created without a handle from the code under test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Subscribed before any screen opens, so no wallpaper event posted during the test is
        // missed.
        RxBus.getDefault().toObservable(SetWallpaperEvent.class).subscribe(e -> events.add(e.materialId));
    }

    @After
    public void tearDown() {
        // Tests that already destroyed the screen are skipped here, so the lifecycle is not driven
        // through destroy a second time.
        if (controller != null && !controller.get().isDestroyed()) controller.destroy();
    }

    static List<Material> page(int page, int style, int type) {
        // blockingFirst holds the test thread until the repository's first emission, so the
        // returned list is complete before a screen is opened with it.
        return FeedbackRepository.getInstance().getMaterialList(page, style, type, 1).blockingFirst().getResult();
    }

    /** A list screen's tap: MaterialActivity.startWithIndex from an activity, then the screen it starts. */
    MaterialActivity open(int style, int page, int type, List<Material> list, int index) throws Exception {
        Activity lister = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialActivity.startWithIndex(lister, style, page, type, list, index, 1);
        // startWithIndex starts the screen for a result, so the intent is read back from the
        // launching activity's shadow and then used to build the real MaterialActivity.
        Intent intent = shadowOf(lister).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(MaterialActivity.class, intent).setup();
        // Gives the screen's first loads time to post back to the main thread before the caller
        // asserts on the pager or the adapter.
        settle(40);
        return controller.get();
    }

    static View view(MaterialActivity activity, int id) {
        // Looks the id up only inside the page the pager currently shows, so a test must move the
        // pager and settle before reading another page's views.
        return activity.adapter.getViewByPosition(activity.binding.pager.getCurrentItem(), id);
    }

    /** Taps a page's button and waits (the ad wait is at most 10 s) until the download dialog closes. */
    static void tapAndWait(MaterialActivity activity, View button) throws InterruptedException {
        button.performClick();
        // The dialog must be up right after the click, before any looper step, or the polling
        // below would pass at once.
        assertTrue(activity.downloadLoadingDialog.isShowing());
        // Polls one settle step at a time, at most 600 times, so a dialog that never closes fails
        // the next assertion instead of hanging the test.
        for (int i = 0; i < 600 && activity.downloadLoadingDialog.isShowing(); i++) settle(1);
        assertFalse(activity.downloadLoadingDialog.isShowing());
        // Whether or not an ad was shown during the wait, the screen ends on its result sheet.
        assertTrue(activity.adSheet.isShowing());
    }

    static String sheetText(MaterialActivity activity) {
        // The text field of the result sheet, which tells a completed set from a completed
        // download.
        return ((TextView) activity.adSheet.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void pagesFromTheTappedItemAndLoadsTheNextPageNearTheEnd() throws Exception {
        List<Material> list = new ArrayList<>(page(0, 1, 101));
        list.add(1, new Material(null));
        // The two entries without data sit at indexes 1 and 6; only the one at index 1 comes
        // before the tapped index 4.
        list.add(6, new Material(null));
        MaterialActivity activity = open(1, 1, 101, list, 4);
        // Pager item 3 for list index 4: the entry inserted at index 1 is not shown, so every
        // later item moves up by one.
        assertEquals(3, activity.binding.pager.getCurrentItem());
        assertSame(list.get(4), activity.adapter.getItem(3));
        assertEquals(10, activity.adapter.getItemCount());
        // Moving to item 6 of 10, close to the end, makes the screen fetch its next page: the
        // count grows from 10 to 12 and page goes from 1 to 2.
        activity.binding.pager.setCurrentItem(6, false);
        settle(20);
        assertEquals(12, activity.adapter.getItemCount());
        assertEquals(2, activity.page);
        // recreated (a rotation): the new pager shows the same list
        controller.recreate();
        settle(5);
        assertSame(list.get(4), controller.get().adapter.getItem(3));
        // one launch at a time: a second tap while the screen is open starts nothing
        Activity lister = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialActivity.startWithIndex(lister, 1, 1, 101, list, 0, 1);
        assertNull(shadowOf(lister).getNextStartedActivityForResult());
        controller.destroy();
        // Destroying the screen empties the static cache that carried the list from the launcher.
        assertTrue(MaterialActivity.materialCache.isEmpty());
        MaterialActivity.startWithIndex(lister, 1, 1, 101, list, 0, 1);
        assertNotNull(shadowOf(lister).getNextStartedActivityForResult());
        // Puts the static launch gate and cache back for later tests, since the launch just above
        // built no screen that would release them on destroy.
        MaterialActivity.launchAllowed = true;
        MaterialActivity.materialCache.clear();
    }

    @Test
    public void videosPlayMutedInALoopFromThePreloadCacheAndImagesShowTheirImage() throws Exception {
        List<Material> videos = page(0, 1, 101);
        // A page of -1 is passed as is; the tapped index 0 is the first video.
        MaterialActivity activity = open(1, -1, 101, videos, 0);
        // The single shared video view is placed inside the shown page's player layout.
        assertSame(activity.videoView.getParent(), view(activity, R.id.player_layout));
        String next = videos.get(1).getVideoIntroduce();
        // Waits, at most 300 steps, for the first video's dialog to close and for the second video
        // to finish preloading, so the swipe below finds it cached.
        for (int i = 0; i < 300 && (activity.videoLoadingDialog.isShowing() || !activity.videoCacheManager.isPreloaded(next)); i++) settle(1);
        activity.binding.pager.setCurrentItem(1, false);
        settle(2);
        // the ad dialog holds the video at its first frame, then it plays
        assertTrue(activity.videoLoadingDialog.isShowing());
        for (int i = 0; i < 300 && activity.videoLoadingDialog.isShowing(); i++) settle(1);
        MediaPlayer player = players.get(players.size() - 1);
        // The player reads the cache's proxy address of the next video, and the following check
        // shows that address is a local file.
        assertEquals(DataSource.toDataSource(activity.videoCacheManager.cacheServer.getProxyUrl(next)), shadowOf(player).getDataSource());
        assertTrue(activity.videoCacheManager.cacheServer.getProxyUrl(next).startsWith("file:"));
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // A left volume of 0 is what marks the video as muted.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        // After the swipe the same video view has moved into the newly shown page.
        assertSame(activity.videoView.getParent(), view(activity, R.id.player_layout));
        controller.destroy();

        activity = open(2, -1, 201, page(0, 2, 201), 2);
        // Image materials create no video view at all; the page's image view gets a drawable
        // instead.
        assertNull(activity.videoView);
        assertNotNull(((ImageView) view(activity, R.id.image)).getDrawable());
        controller.destroy();
    }

    @Test
    public void setsAnImageAsLockOrBothWallpapers() throws Exception {
        List<Material> images = page(0, 2, 201);
        // the next item comes with an ad id the ad service refuses, so no 10 s wait for it
        images.get(3).setAdId("refused");
        MaterialActivity activity = open(2, -1, 201, images, 2);
        view(activity, R.id.set_btn).performClick();
        settle(2);
        // The set button only opens the sheet of choices; nothing is downloaded until a choice is
        // tapped.
        assertTrue(activity.setWallpaperSheet.isShowing());
        // no ad is configured for a new user: the download goes on after the ad wait
        tapAndWait(activity, activity.setWallpaperSheet.findViewById(R.id.lock));
        assertFalse(activity.setWallpaperSheet.isShowing());
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        String path = images.get(2).getFilePath();
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).sameAs(BitmapFactory.decodeFile(path)));
        // Choosing lock leaves the home screen wallpaper unset.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(images.get(2).getId(), SPUtils.getInstance().getInt("MaterialId"));
        // Exactly one event, with the id of the material just set.
        assertEquals(List.of(images.get(2).getId()), events);
        assertEquals(activity.getString(R.string.set_to_complete), sheetText(activity));

        activity.adSheet.findViewById(R.id.close_btn).performClick();
        // Item 3 is the material given the refused ad id, so moving to it adds no long ad wait.
        activity.binding.pager.setCurrentItem(3, false);
        settle(5);
        view(activity, R.id.set_btn).performClick();
        // The all choice sets the same image on both the home and the lock screen.
        tapAndWait(activity, activity.setWallpaperSheet.findViewById(R.id.all));
        path = images.get(3).getFilePath();
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(BitmapFactory.decodeFile(path)));
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).sameAs(BitmapFactory.decodeFile(path)));
        assertEquals(images.get(3).getId(), SPUtils.getInstance().getInt("MaterialId"));
        controller.destroy();
    }

    @Test
    public void setsAVideoAsLiveWallpaperThroughTheChooser() throws Exception {
        List<Material> videos = page(0, 1, 101);
        videos.get(0).setAdId("refused");
        videos.get(1).setAdId("refused");
        MaterialActivity activity = open(1, -1, 101, videos, 0);
        ShadowActivity shadow = shadowOf(activity);
        // The order cancel, accept, cancel makes the last chooser a cancelled one for a different
        // video, which the checks after the loop and the service part rely on.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // The accepted round uses video 0; both cancelled rounds use video 1.
            activity.binding.pager.setCurrentItem(result == Activity.RESULT_OK ? 0 : 1, false);
            settle(2);
            tapAndWait(activity, view(activity, R.id.set_btn));
            assertEquals(activity.getString(R.string.set_to_complete), sheetText(activity));
            // The chooser is not started while the result sheet is up; closing the sheet is what
            // starts it.
            assertNull(shadow.getNextStartedActivityForResult());
            activity.adSheet.findViewById(R.id.close_btn).performClick();
            settle(2);
            Intent chooser = shadow.getNextStartedActivityForResult().intent;
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            // The chooser is pointed at the app's own live wallpaper service.
            assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
            shadow.receiveResult(chooser, result, null);
            settle(2);
            // a cancelled chooser (first and last, for the next video) stores nothing and shows no completion sheet
            assertEquals(result == Activity.RESULT_OK, activity.adSheet.isShowing());
            // The second ad slot is true only after an accepted chooser; the last, cancelled round
            // shows it is set back to false.
            assertEquals(result == Activity.RESULT_OK, activity.isSecondAdSlot);
            activity.adSheet.dismiss();
        }
        String path = videos.get(0).getFilePath();
        assertTrue(new File(path).isFile());
        // Only the accepted video's downloaded file path is stored as the wallpaper path.
        assertEquals(path, SPUtils.getInstance().getString("wallpaper_path"));
        assertEquals(videos.get(0).getId(), SPUtils.getInstance().getInt("MaterialId"));
        assertEquals(List.of(videos.get(0).getId()), events);
        controller.destroy();

        // the live wallpaper plays the video set, not the one last cancelled
        WallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // Creating the surface makes the engine build a player for the stored path.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
    }

    /** The completion ad refused while the set sheet shows: the completion sheet falls back to a link ad. */
    @Test
    public void aCompletionAdRefusedWhileTheSetSheetShowsFallsBackToALinkAd() throws Exception {
        // One ad position whose only entry carries the id the ad service refuses; the finally
        // block clears the positions so later tests see none.
        AdPositionPicker.positions = new Gson().fromJson("{pos:{'200414':{position:[{ad_type:5,pos_id:'refused',type_ratio:1}]}}}", AdPosition.class);
        try {
            List<Material> videos = page(0, 1, 101);
            videos.get(0).setAdId("refused");
            MaterialActivity activity = open(1, -1, 101, videos, 0);
            tapAndWait(activity, view(activity, R.id.set_btn));
            // Asks for the slot 2 ad while the set sheet is still showing, which is the case this
            // test is about.
            activity.loadNativeAdForSlot(2);
            settle(2);
            activity.adSheet.findViewById(R.id.close_btn).performClick();
            settle(2);
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
            settle(20);
            // An accepted chooser switches the sheet to its second ad slot.
            assertTrue(activity.isSecondAdSlot);
            TextView headline = activity.adSheet.findViewById(R.id.ad_layout2).findViewById(R.id.ad_headline);
            // A non-empty headline in the second ad layout shows a link ad filled that slot in
            // place of the refused one.
            assertTrue(headline.getText().length() > 0);
        } finally {
            AdPositionPicker.positions = null;
        }
    }

    @Test
    public void downloadsToTheGalleryAndPutsTheMaterialFirstInTheDownloads() throws Exception {
        // External storage is reported mounted so the public DCIM directory can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Material> images = page(0, 2, 201);
        // Every download ad id is refused, so no tap waits out the full ad time.
        for (Material material : images) material.setDownloadAdId("refused");
        Material missing = images.get(2);
        // The changed path points at an image the server does not have, so downloading this
        // material fails.
        missing.setImgUrl(missing.getImgUrl().replace("/img/", "/img/missing-"));
        MaterialActivity activity = open(2, -1, 201, images, 2);
        // a failed download closes the dialog; nothing is saved or shown
        view(activity, R.id.download_iv).performClick();
        for (int i = 0; i < 100 && activity.downloadLoadingDialog.isShowing(); i++) settle(1);
        assertFalse(activity.downloadLoadingDialog.isShowing());
        // No result sheet was ever created for the failed download.
        assertNull(activity.adSheet);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppUtils.getAppName());
        assertFalse(new File(dir, missing.getImgUrl().substring(missing.getImgUrl().lastIndexOf('/') + 1)).exists());
        // Downloads item 0, then 1, then 0 again, so item 0 is the latest and must appear only
        // once in the store.
        for (int index : new int[] {0, 1, 0}) {
            activity.binding.pager.setCurrentItem(index, false);
            settle(5);
            tapAndWait(activity, view(activity, R.id.download_iv));
            assertEquals(activity.getString(R.string.download_to_complete), sheetText(activity));
            activity.adSheet.findViewById(R.id.close_btn).performClick();
            // Closing a download's result sheet starts no chooser, unlike setting a video.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        // The saved file is named after the last path segment of the image address, in an
        // app-named folder under DCIM.
        File file = new File(dir, images.get(0).getImgUrl().substring(images.get(0).getImgUrl().lastIndexOf('/') + 1));
        assertTrue(file.isFile());
        assertEquals(file.getPath(), images.get(0).getFilePath());
        // the store lists the latest download first, each material once, and keeps it under "download"
        assertEquals(images.get(0).getId(), MaterialStore.downloaded.get(0).getId());
        assertEquals(images.get(1).getId(), MaterialStore.downloaded.get(1).getId());
        // Reloading the store from storage checks that the order and the single entry survive a
        // fresh read.
        MaterialStore.init();
        assertEquals(images.get(0).getId(), MaterialStore.images.get(0).getId());
        assertEquals(1, MaterialStore.images.stream().filter(m -> m.getId() == images.get(0).getId()).count());
        // Downloading never posts a wallpaper event.
        assertTrue(events.isEmpty());
        controller.destroy();
    }
}
