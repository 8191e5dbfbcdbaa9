/*
 * Checks the app start: the first start and its privacy screen, the splash on later starts online
 * and offline, and the splash on returning to the foreground. Every test runs under StoredAds,
 * which clears the preferences and stores two ad positions before the base Application's onCreate
 * reads them. ARouter, the preferences, the showing ad in FullScreenAdStandIn,
 * Application.needsSplash and the process lifecycle observers outlive a test in the JVM, so setUp
 * and tearDown reset them. idle() advances the main looper and lets background threads run;
 * until() and nextStarted() build on it to wait for a condition or for the next started activity.
 */
package com.solnelia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.Blingwallpaper.hd.TestServer;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;
import com.solnelia.base.base.Application;
import com.solnelia.base.ui.WebViewActivity;
import com.solnelia.vpn.ui.VpnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdPositionPicker;
import app.material.ads.EnableAdsRunnable;

/** The first start, the privacy screen, the splash on later starts, the splash on return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartJobsTest.StoredAds.class)
public class StartJobsTest {

    /**
     * The app on a device that has the ad positions stored (home interstitial 200402, app-open 200401) and nothing
     * else: utilcodex keeps its preferences object for the JVM, so what earlier tests stored there is cleared first.
     */
    public static class StoredAds extends Application {
        @Override
        public void onCreate() {
            // Initialised first so SPUtils can be used before super.onCreate runs.
            Utils.init(this);
            SPUtils.getInstance().clear();
            // Stored before super.onCreate, so the base Application finds these positions during
            // its own start, as the first test checks.
            SPUtils.getInstance().put("adPosition", "{\"pos\":{"
                    + "\"200402\":{\"position\":[{\"ad_type\":3,\"type_ratio\":1,\"pos_id\":\"ca-app-pub-1/402\"}]},"
                    + "\"200401\":{\"position\":[{\"ad_type\":6,\"type_ratio\":1,\"pos_id\":\"ca-app-pub-1/401\"}]}}}");
            super.onCreate();
        }
    }

    /** ARouter keeps the context of its first init for the JVM; a device has one Application per process, here each test has its own. */
    @BeforeClass
    public static void freshRouter() {
        // Debug mode is switched on before destroy; the InitException thrown when nothing was
        // initialised yet is ignored.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notStartedYet) {
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        // Cleared so a return to the foreground opens no splash unless a test asks for it.
        Application.needsSplash = false;
        while (FullScreenAdStandIn.closeShowingAd()) idle();
    }

    /** Leaves no state in the JVM-wide statics for the next test. */
    @After
    public void tearDown() {
        Application.needsSplash = false;
        while (FullScreenAdStandIn.closeShowingAd()) idle();
        // Removes this test's Application as a lifecycle observer, so it does not start activities
        // during later tests.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        freshRouter();
    }

    /** Runs the main looper in 100 ms steps, letting background threads post back, until the condition holds (10 s at most). */
    private static boolean until(BooleanSupplier condition) {
        // At most 200 checks, one idle step after each failed check; returns false instead of
        // failing, so callers assert on it.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return true;
            idle();
        }
        return false;
    }

    /** One second of the main looper. */
    private static void settle() {
        for (int i = 0; i < 10; i++) idle();
    }

    private static void idle() {
        // idleFor only moves the looper's clock; the real sleep gives background threads time to
        // post their results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ShadowApplication started() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent nextStarted(Class<?> expected) {
        // A one-element array lets the lambda keep the intent it consumed from the start queue.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        assertTrue("expected " + expected.getSimpleName(), until(() -> (next[0] = started().getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** onCreate joins the routes, the stored ad positions, the ads SDK; the splash sends a new user to the privacy screen. */
    @Test
    public void firstStartSetsUpTheAppAndTheSplashOpensThePrivacyScreen() {
        // Navigating by path starts VpnActivity only if the routes were registered during the
        // Application's start.
        ARouter.getInstance().build("/vpn/main").navigation();
        nextStarted(VpnActivity.class);
        assertTrue(AdPositionPicker.hasPosition("200402") && AdPositionPicker.hasPosition("200401"));
        // Polls the log until the ads SDK reports it has initialised, which happens off the main
        // thread.
        assertTrue(until(() -> ShadowLog.getLogsForTag("广告").stream().anyMatch(l -> l.msg.startsWith("MobileAds initialized"))));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(PrivacyActivity.class);
        // A user who has not agreed is sent on to the privacy screen and the splash finishes.
        assertTrue(splash.get().isFinishing());
    }

    /** The box enables the button, the highlighted words open the policy, agreeing stores privacy_check and goes on; a later start skips it. */
    @Test
    public void privacyScreenAgreesAndIsSkippedLater() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertFalse(privacy.binding.button.isEnabled());
        // The box toggles the button: checked enables it, unchecked disables it, and the third
        // click leaves it checked for agreeing.
        privacy.binding.checkBox.performClick();
        idle();
        assertTrue(privacy.binding.button.isEnabled());
        privacy.binding.checkBox.performClick();
        idle();
        assertFalse(privacy.binding.button.isEnabled());
        privacy.binding.checkBox.performClick();

        Spanned text = (Spanned) privacy.binding.textView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one link, covering just the privacy text.
        assertEquals(1, links.length);
        assertEquals(privacy.getString(com.Blingwallpaper.hd.R.string.privacy),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The colour span starts where the link does, so the linked words are the highlighted
        // ones.
        assertEquals(text.getSpanStart(links[0]), text.getSpanStart(colour));
        links[0].onClick(privacy.binding.textView);
        assertTrue(nextStarted(WebViewActivity.class).getStringExtra("url").endsWith("PrivacyPolicy.html"));

        privacy.binding.button.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("privacy_check"));
        assertTrue(privacy.isFinishing());
        Intent splash = nextStarted(SplashActivity.class);
        // The splash started after agreeing carries hideSplash, so it shows the animation layout
        // and hides the splash layout.
        assertTrue(splash.getBooleanExtra("hideSplash", false));
        SplashActivity agreed = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(View.VISIBLE, agreed.binding.animLayout.getVisibility());
        assertEquals(View.GONE, agreed.binding.splashLayout.getVisibility());
        closeAdThenExpectMain();

        // A plain later start also reaches main now that privacy_check is stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        closeAdThenExpectMain();
    }

    private static void closeAdThenExpectMain() {
        // Waits for an ad to show or an activity to start; closing is then harmless when no ad is
        // up.
        until(() -> FullScreenAdStandIn.getShowingAd() != null || started().peekNextStartedActivity() != null);
        FullScreenAdStandIn.closeShowingAd();
        nextStarted(MainActivity.class);
    }

    /** Online the splash shows the interstitial, offline it asks the app-open manager; either way main follows and last_open_time is stored. */
    @Test
    public void laterStartShowsTheInterstitialOnlineAndTheAppOpenAdOffline() {
        SPUtils.getInstance().put("privacy_check", true);
        // Taken before the starts, so a last_open_time at or after it must have been written by
        // them.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(until(() -> FullScreenAdStandIn.getShowingAd() != null));
        assertTrue(FullScreenAdStandIn.getShowingAd() instanceof InterstitialAd);
        // Main is not started while the interstitial shows; closing it is what leads on.
        assertNull(started().peekNextStartedActivity());
        FullScreenAdStandIn.closeShowingAd();
        nextStarted(MainActivity.class);
        assertTrue(SPUtils.getInstance().getLong("last_open_time") >= before);

        // No active network makes the next start take the offline path.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Removed so the check below proves the offline start wrote it again.
        SPUtils.getInstance().remove("last_open_time");
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(MainActivity.class);
        assertNull(FullScreenAdStandIn.getShowingAd());
        // The offline start shows no ad, but the app-open manager has an ad ready afterwards.
        assertTrue(Application.appOpenManager.isAdAvailable());
        assertTrue(SPUtils.getInstance().getLong("last_open_time") >= before);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The next start shows that app-open ad before main.
        assertTrue(until(() -> FullScreenAdStandIn.getShowingAd() instanceof AppOpenAd));
        nextStarted(MainActivity.class);
    }

    /** Back in the foreground the splash opens again only when needsSplash says so, and never over the splash itself. */
    @Test
    public void returningToTheAppShowsTheSplashWhenNeeded() {
        SPUtils.getInstance().put("privacy_check", true);
        // On a device the manifest's startup provider attaches ProcessLifecycleOwner; Robolectric installs no provider.
        ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Drops what the main screen started while it was set up, so only starts caused by the
        // return are seen.
        started().clearNextStartedActivities();
        main.pause().stop();
        settle();
        main.restart().resume();
        settle();
        // Background and back without needsSplash set starts nothing.
        assertNull(started().getNextStartedActivity());

        main.pause().stop();
        // Run while main is in the background; after it, the return starts the splash.
        EnableAdsRunnable.INSTANCE.run();
        settle();
        main.restart().resume();
        Intent intent = nextStarted(SplashActivity.class);
        // The splash replaces the task: both the new task and clear task flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        started().clearNextStartedActivities(); // the same from the Applications of earlier tests, still observing

        main.pause().stop();
        settle();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // With the splash itself in the foreground, no second splash is started.
        assertNull(started().peekNextStartedActivity());
        splash.pause().stop().destroy();
        main.destroy();
        settle();
    }
}
