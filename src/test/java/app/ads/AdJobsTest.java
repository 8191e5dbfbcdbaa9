/*
 * Starts the app under Robolectric with a prepared ad configuration and drives its screens. The
 * tests check which ad units each screen loads or shows, when full-screen ads appear, how refused
 * units fall back to link ads, how native and link ads are drawn, and what the test server counts.
 * The ads and screens the app keeps in static fields are reset before and after each test, and
 * stored values are wiped. settle advances the looper and real time together so background loads
 * and delays can finish.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Blingwallpaper.hd.TestServer;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.freetech.vpn.logic.VpnStateService;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solnelia.base.R;
import com.solnelia.base.ads.bean.Link;
import com.solnelia.base.base.Application;
import com.solnelia.vpn.ui.VpnActivity;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.CompleteActivity;
import com.solnelia.wallpaper.ui.FeedbackActivity;
import com.solnelia.wallpaper.ui.MainActivity;
import com.solnelia.wallpaper.ui.MaterialActivity;
import com.solnelia.wallpaper.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.material.ads.WallpaperListFragment;
import repository.FeedbackRepository;
import server.ApiServer;

/** The ads from the app's start, with the ad positions a device has stored under "adPosition". */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdJobsTest.StoredPositionsApp.class)
public class AdJobsTest {
    /**
     * Every stored position's unit is this prefix followed by the position number; for example,
     * position 200410 gets UNIT + "200410".
     */
    static final String UNIT = "ca-app-pub-3940256099942544/";

    /** The real Application, started on a device that holds an ad unit for every position. */
    public static class StoredPositionsApp extends Application {
        /**
         * RefusedUnitsApp overrides this to change only the unit prefix.
         */
        String unit() {
            return UNIT;
        }

        @Override
        public void onCreate() {
            // Builds one entry per position from 200401 to 200414, each with a single unit at
            // ratio 1, under the interval and enabled flag given here.
            StringBuilder json = new StringBuilder("{\"interval\":30,\"enabled\":true,\"pos\":{");
            for (int pos = 200401; pos <= 200414; pos++) {
                // 200401 gets type 0; 200402 to 200405 and 200412 get 3; the rest get 5. For
                // example, 200403 gets 3 and 200410 gets 5.
                int type = pos == 200401 ? 0 : pos <= 200405 || pos == 200412 ? 3 : 5;
                // The comma goes before every entry except the first, so the object stays valid
                // JSON.
                json.append(pos > 200401 ? "," : "").append("\"").append(pos).append("\":{\"position\":[{\"ad_type\":").append(type)
                        .append(",\"type_ratio\":1,\"pos_id\":\"").append(unit()).append(pos).append("\"}]}");
            }
            // utilcodex keeps its SPUtils from the last test's app: start from an empty store
            Utils.init(this);
            SPUtils.getInstance().clear(true);
            // The closing "}}" ends pos and then the outer object. All values are written with
            // commit, so they are on disk before the app starts.
            SPUtils.getInstance().put("adPosition", json.append("}}").toString(), true);
            SPUtils.getInstance().put("privacy_check", true, true);
            // The real start runs only now, so it finds the stored positions and privacy_check
            // already set.
            super.onCreate();
        }
    }

    /** The same positions with ad units the ad service refuses. */
    public static class RefusedUnitsApp extends StoredPositionsApp {
        @Override
        String unit() {
            // Every unit becomes refused-unit- plus the position, for example refused-unit-200402,
            // which is the form loads() counts.
            return "refused-unit-";
        }
    }

    /**
     * The test server; its state() holds the link counters that linkCount reads.
     */
    ApiServer server;
    android.app.Application app;

    /** The ads and screens kept in static fields outlive a test's app: none is left to the next test. */
    @Before
    @After
    public void noAdLeftOver() {
        while (FullScreenAdStandIn.closeShowingAd()) settle(1);
        // Clearing the static interstitial and native slots stops an ad preloaded in one test from
        // being shown in the next.
        Application.homeInterstitialAd = Application.secondInterstitialAd = null;
        Application.nativeAd = Application.nativeAdFirst = Application.nativeAdSecond = Application.nativeAdThird = Application.nativeAdFourth = null;
        // Otherwise a link left waiting for a closed screen would be shown in the next test's
        // first slot.
        AdManager.pendingLink = null;
        // Restores the pager's static launch flag and empties its static material cache.
        MaterialActivity.launchAllowed = true;
        MaterialActivity.materialCache.clear();
    }

    @Before
    public void start() {
        // The server object whose counters linkCount reads.
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Every media source gets a default media info, so the screens' players can be given any
        // url.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // downloads go to the simulated device's gallery, as on a phone, not to this machine's root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Binding VpnStateService returns the binder of a service that Robolectric builds, so the
        // VPN screens can connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class),
                Robolectric.setupService(VpnStateService.class).onBind(null));
    }

    @After
    public void forgetStoredValues() {
        // Wipes what the app stored, so the next test's app starts from its own values.
        SPUtils.getInstance().clear(true);
        // the banner auto-scroll of each main screen opened here would go on ticking into the next tests
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }

    /** Runs the main looper in step with the clock, so background threads and delays meet as on a device. */
    static void settle(int steps) {
        // Each step moves the looper's clock 25 ms and sleeps 25 ms, so settle(40) is about one
        // second of both and settle(80) about two.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    <T extends Activity> T next(Class<T> cls) {
        // Takes the activity the app started most recently and builds it from that same intent, so
        // its extras reach the new screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume before the screen is left to settle.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(40);
        return activity;
    }

    <T extends Activity> T open(Class<T> cls) {
        // Builds the screen with an empty intent, as if it were launched directly.
        T activity = Robolectric.buildActivity(cls).setup().get();
        settle(40);
        return activity;
    }

    /**
     * Searches depth-first through every fragment and its child fragments, and returns the first
     * list marked isMain, or null if none is found.
     */
    static WallpaperListFragment mainList(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            if (f instanceof WallpaperListFragment && ((WallpaperListFragment) f).isMain) return (WallpaperListFragment) f;
            WallpaperListFragment inner = mainList(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    static String headline(View slot) {
        // The headline TextView of whichever ad layout is currently drawn into slot.
        return ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString();
    }

    static NativeAd nativeAdIn(View slot) {
        // Expects the slot's first child to be the NativeAdView holding the shown ad.
        return ((NativeAdView) ((ViewGroup) slot).getChildAt(0)).getNativeAd();
    }

    /** The server's links by name. */
    static final Map<String, Link> LINKS = new HashMap<>();

    static {
        // Gson's fromJson accepts the unquoted names and single quotes. The map is keyed by name
        // so that a shown headline can find its link.
        for (Link link : new Gson().fromJson("[{id:1,name:'Sky Notes',description:'A small notebook for the clouds.',"
                + "imgUrl:'https://www.example.com/apps/sky-notes'},{id:2,name:'Pixel Garden',description:'Grow a garden one pixel at a time.',"
                + "imgUrl:'https://play.google.com/store/apps/details?id=com.example.pixelgarden'}]", Link[].class)) LINKS.put(link.name, link);
    }

    /** The shows or clicks the server has counted over all links. */
    int linkCount(String name) {
        int count = 0;
        // Sums the named counter, showNum or clickNum, over every entry under links in the
        // server's state.
        for (Map.Entry<String, JsonElement> link : server.state().getAsJsonObject("links").entrySet()) count += link.getValue().getAsJsonObject().get(name).getAsInt();
        return count;
    }

    static int loads(String unit) {
        int count = 0;
        // Counts log lines under the 广告 tag whose message is exactly "id: " plus the unit, which
        // gives one line per load of that unit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("广告")) if (item.msg.equals("id: " + unit)) count++;
        return count;
    }

    @Test
    public void interstitialsShowAtSplashOnTheListPastThePagerBoundAndAfterTheVpnConnects() {
        // Only setup is called; the splash needs 80 steps (about 2 s) to load and show its ad.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(80);
        FullScreenAdStandIn splashAd = FullScreenAdStandIn.getShowingAd();
        // The splash shows 200402's ad, while a separate home interstitial and the list's native
        // ad are preloaded for later.
        assertEquals(UNIT + "200402", splashAd.getAdUnitId());
        Object home = Application.homeInterstitialAd;
        assertNotNull("home interstitial preloaded at splash", home);
        assertNotSame(splashAd, home);
        NativeAd listAd = Application.nativeAd;
        assertEquals("list's native ad preloaded at splash", UNIT + "200410", listAd.getAdUnitId());
        // Closing the splash ad lets the splash move on to the main screen.
        splashAd.close();
        settle(4);

        WallpaperListFragment list = mainList(next(MainActivity.class).getSupportFragmentManager());
        // Row 5 of the main list carries the very native ad that was preloaded at splash.
        assertSame(listAd, list.adapter.getItem(5).getNativeAd());
        // Tapping the first wallpaper shows the home interstitial first; no screen starts until
        // the ad is closed.
        list.binding.recyclerView.getChildAt(0).performClick();
        settle(4);
        assertSame(home, FullScreenAdStandIn.getShowingAd());
        assertNull(shadowOf(app).getNextStartedActivity());
        FullScreenAdStandIn.closeShowingAd();
        settle(4);

        // Closing the ad is what lets the tap's pager screen start.
        MaterialActivity pager = next(MaterialActivity.class);
        Object second = Application.secondInterstitialAd;
        // The pager preloads the 200405 interstitial into Application.secondInterstitialAd.
        assertEquals(UNIT + "200405", ((FullScreenAdStandIn) second).getAdUnitId());
        // No ad may be showing before each move. The ad appears only after the move to page 3, and
        // it is then taken out of the static slot.
        for (int page = 1; page <= 3; page++) {
            assertNull(FullScreenAdStandIn.getShowingAd());
            pager.binding.pager.setCurrentItem(page, false);
            settle(4);
        }
        assertSame(second, FullScreenAdStandIn.getShowingAd());
        assertNull(Application.secondInterstitialAd);
        FullScreenAdStandIn.closeShowingAd();
        settle(4);

        VpnActivity vpn = open(VpnActivity.class);
        Object vpnAd = vpn.interstitialAd;
        // The VPN screen keeps its own 200404 interstitial in a field and shows it after
        // navigateToComplete, about 1.25 s later.
        assertEquals(UNIT + "200404", ((FullScreenAdStandIn) vpnAd).getAdUnitId());
        vpn.navigateToComplete();
        settle(50);
        assertSame(vpnAd, FullScreenAdStandIn.getShowingAd());
    }

    @Test
    @Config(application = RefusedUnitsApp.class)
    public void refusedLoadsAreRetriedOnceAndScreensFallBackToLinkAds() {
        // Every unit here is refused, so the splash shows nothing and no home ad is kept.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(80);
        assertNull(FullScreenAdStandIn.getShowingAd());
        assertNull(Application.homeInterstitialAd);
        // the splash's own load, then the home preload and its one retry
        assertEquals(3, loads("refused-unit-200402"));
        // Opens the pager from a plain activity, using page 0 of style 2, type 202 fetched from
        // the server.
        MaterialActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 2, 1, 202,
                FeedbackRepository.getInstance().getMaterialList(0, 2, 202, 0).blockingFirst().getResult(), 0);
        next(MaterialActivity.class);
        // The pager's interstitial is tried twice: its first load and one retry.
        assertEquals(2, loads("refused-unit-200405"));
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // The feedback screen tries its native unit once, then fills its slot with a link ad,
        // which shows up as a non-empty headline.
        assertEquals(1, loads("refused-unit-200409"));
        assertTrue(headline(feedback.findViewById(R.id.ad_layout)).length() > 0);
    }

    @Test
    public void nativeAdsRenderIntoListRowsDialogSheetAndScreens() {
        WallpaperListFragment list = mainList(open(MainActivity.class).getSupportFragmentManager());
        // The tap starts the pager for later, and the scroll brings row 5, an ad row, into view so
        // that it is bound.
        list.binding.recyclerView.getChildAt(0).performClick();
        list.binding.recyclerView.scrollBy(0, 600);
        settle(8);
        Material row = list.adapter.getItem(5);
        assertEquals(UNIT + "200410", row.getNativeAd().getAdUnitId());
        // The rendered layout shows the native ad's own headline.
        assertEquals("Test ad", headline(list.adapter.getViewByPosition(5, R.id.ad_layout)));

        MaterialActivity pager = next(MaterialActivity.class);
        // The loading dialog holds the 200413 native ad, drawn without its media view.
        View dialogSlot = pager.videoLoadingDialog.findViewById(R.id.ad_layout);
        assertEquals(UNIT + "200413", nativeAdIn(dialogSlot).getAdUnitId());
        assertEquals(View.GONE, dialogSlot.findViewById(R.id.ad_media).getVisibility());
        // Downloading from page 0 shows a full-screen ad. Once it is closed, the ad sheet shows
        // the 200411 native ad, also without media.
        pager.adapter.getViewByPosition(0, com.Blingwallpaper.hd.R.id.download_iv).performClick();
        settle(200);
        FullScreenAdStandIn.closeShowingAd();
        settle(8);
        View sheetSlot = pager.adSheet.findViewById(R.id.ad_layout);
        assertEquals(UNIT + "200411", nativeAdIn(sheetSlot).getAdUnitId());
        assertEquals(View.GONE, sheetSlot.findViewById(R.id.ad_media).getVisibility());

        // Expected units in the order of the screens below: VPN 200408, feedback 200409, complete
        // 200406.
        String[] units = {"200408", "200409", "200406"};
        int i = 0;
        for (Class<? extends Activity> screen : List.of(VpnActivity.class, FeedbackActivity.class, CompleteActivity.class)) {
            View slot = open(screen).findViewById(R.id.ad_layout);
            assertEquals(UNIT + units[i++], nativeAdIn(slot).getAdUnitId());
            assertEquals("Test ad", headline(slot));
            // These full screens keep both body and media visible, unlike the dialog and the
            // sheet.
            assertEquals(View.VISIBLE, slot.findViewById(R.id.ad_body).getVisibility());
            assertEquals(View.VISIBLE, slot.findViewById(R.id.ad_media).getVisibility());
        }
    }

    /** Style 1 shows the stars rounded (4.5 -> 5); a missing body or call to action keeps its space. */
    @Test
    public void starsAreRoundedAndMissingTextsAreHidden() {
        FrameLayout slot = new FrameLayout(app);
        // countSelected is read by reflection from the stars view.
        AdManager.renderNativeAd(slot, new NativeAd(UNIT + "200410"), 1);
        assertEquals(5, (int) ReflectionHelpers.getField(slot.findViewById(R.id.ad_stars), "countSelected"));
        // Renders again into the same slot, this time with style 0 and no body or call to action.
        AdManager.renderNativeAd(slot, new NativeAd(UNIT + "200410") {
            @Override
            public String getBody() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }
        }, 0);
        assertEquals(View.INVISIBLE, slot.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, slot.findViewById(R.id.ad_call_to_action).getVisibility());
    }

    /** Offline, the first splash loads the app-open ad, the next shows it once, the one after loads a new one. */
    @Test
    public void appOpenAdAtAnOfflineSplash() {
        // With no active network, the splash takes its offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Object loaded = null;
        // Three splashes in a row on the same app: runs 0 and 2 load an app-open ad, and run 1
        // shows the one that run 0 loaded.
        for (int run = 0; run < 3; run++) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            settle(160);
            // Each run stamps last_open_ad_time within the last 5 s and then moves on to the main
            // screen.
            assertTrue(SPUtils.getInstance().getLong("last_open_ad_time", 0) > System.currentTimeMillis() - 5000);
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Expected showing ad: on run 1, the one loaded in the previous run; on the other
            // runs, none.
            assertSame(run == 1 ? loaded : null, FullScreenAdStandIn.getShowingAd());
            loaded = Application.appOpenManager.appOpenAd;
            // Showing the ad consumes it, so appOpenAd is null only after run 1.
            assertEquals(run == 1, loaded == null);
            FullScreenAdStandIn.closeShowingAd();
            settle(4);
        }
        // The ad left over from run 2 belongs to the 200401 unit.
        assertEquals(UNIT + "200401", ((FullScreenAdStandIn) loaded).getAdUnitId());
    }

    /** No positions stored: the screens show link ads from the server, each show and tap counted there. */
    @Test
    @Config(application = Application.class)
    public void linkAdsAreFetchedShownReportedAndOpened() {
        // Counts taken before this test; the checks below compare against them.
        int shows = linkCount("showNum"), clicks = linkCount("clickNum");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        View slot = feedback.findViewById(R.id.ad_layout);
        // The shown headline is a link's name, so LINKS finds which link was shown.
        Link link = LINKS.get(headline(slot));
        assertEquals(link.description, ((TextView) slot.findViewById(R.id.ad_body)).getText().toString());
        assertEquals(shows + 1, linkCount("showNum"));
        // Tapping the call to action opens the link's imgUrl as a view intent and adds one click.
        slot.findViewById(R.id.ad_call_to_action).performClick();
        settle(8);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link.imgUrl, opened.getDataString());
        // no browser is listed here: the intent names no package, so the system finds the handler
        assertNull(opened.getPackage());
        assertEquals(clicks + 1, linkCount("clickNum"));

        // a link that arrives for a closed screen waits; the next request shows it without fetching
        feedback.finish();
        // Asking a finished screen for a link ad stores the fetched link as pending, instead of
        // showing or counting it.
        AdManager.showLinkAd(feedback, (FrameLayout) slot, null);
        settle(8);
        Link pending = AdManager.pendingLink;
        // The pending link is a different link from the one shown first.
        assertNotEquals(link.name, pending.name);
        assertEquals(shows + 1, linkCount("showNum"));
        // A new feedback screen shows the pending link, clears it and counts that show.
        View next = open(FeedbackActivity.class).findViewById(R.id.ad_layout);
        assertEquals(pending.name, headline(next));
        assertNull(AdManager.pendingLink);
        assertEquals(shows + 2, linkCount("showNum"));

        // style 3 shows no body and opens on the image; the other styles have the second layout
        AdManager.renderLinkAd((FrameLayout) next, link, 3);
        assertEquals("", ((TextView) next.findViewById(R.id.ad_body)).getText().toString());
        // This tap on the image is the second counted click.
        next.findViewById(R.id.ad_media).performClick();
        settle(8);
        assertEquals(link.imgUrl, shadowOf(app).getNextStartedActivity().getDataString());
        AdManager.renderLinkAd((FrameLayout) next, link, 1);
        assertEquals(link.name, headline(next));
        // The second layout has no ad_body view at all.
        assertNull(next.findViewById(R.id.ad_body));
        settle(8);
        assertEquals(shows + 4, linkCount("showNum"));
        assertEquals(clicks + 2, linkCount("clickNum"));
    }
}
