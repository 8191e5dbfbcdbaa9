/*
 * main starts the replacement ApiServer on port 8866, runs Run through JUnitCore so that
 * Robolectric builds the Android sandbox, prints each failure's trace, stops the server and exits
 * with 0 only if Run passed. Run.start registers the binders of the app's services, then walks
 * through at most twelve screens. Each screen's activity is set up from its intent, the clock is
 * advanced, and the screen is saved and printed by show. Between screens it closes ads or applies
 * taps until the app starts something new.
 */
package com.Blingwallpaper.hd;

import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.internal.FullScreenAdStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import server.ApiServer;

/**
 * The host's start (README): the replacement API server, then the app under Robolectric as Android
 * starts it: the manifest's Application, then its launcher activity, the main looper, each activity
 * that is started in turn. Each screen reached is saved as a PNG and printed. A screen that waits
 * for the user gets the next tap of -Dstart.taps (an id name or a view class name, comma-separated);
 * a full-screen ad is closed as a user would close it.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(8866);
        // When given, the first argument becomes the screenshot directory read in start.
        if (args.length > 0) System.setProperty("screenshot.dir", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers give a 360x640 dp screen at xhdpi, so each PNG is 720x1280 pixels. Native
     * graphics mode makes drawing into a Bitmap produce real pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            LinkedList<String> taps = new LinkedList<>();
            // Blank entries are dropped, so an unset property gives no taps; for example "a, ,b"
            // gives [a, b].
            for (String tap : System.getProperty("start.taps", "").split(",")) if (!tap.trim().isEmpty()) taps.add(tap.trim());
            Application app = RuntimeEnvironment.getApplication();
            // The launcher intent is the first screen. If it is null, the screen loop never runs.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // the app's own (not exported) services run in its process and answer its binds, as on a device
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                if (info.exported) continue;
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
                // Each service is created once and its binder is registered for its component, so
                // every bindService call to that component gets the same binder.
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(new Intent()));
            }
            // The controllers are kept so earlier screens can be stopped when a new one opens, and
            // so the latest one can receive the consent result.
            List<ActivityController<? extends Activity>> running = new ArrayList<>();
            // The cap of 12 ends a chain of screens that keep starting each other. The loop also
            // ends as soon as nothing new is started.
            for (int screen = 1; intent != null && screen <= 12; screen++) {
                if (intent.getComponent() == null) {
                    // a system screen asked for a result (the VPN consent): the user agrees, and the system keeps it
                    System.out.println("   system screen " + intent + ": agreed");
                    // A null prepare result makes the app see consent as already given, so it does
                    // not ask again.
                    ShadowVpnService.setPrepareResult(null);
                    // The result goes to the newest activity, the one that asked.
                    shadowOf(running.get(running.size() - 1).get()).receiveResult(intent, Activity.RESULT_OK, null);
                    // 100 steps of 100 ms: ten simulated seconds.
                    settle(100);
                    // This path still uses up one of the twelve screen numbers, since the for
                    // header counts it.
                    intent = shadowOf(app).getNextStartedActivity();
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Unfinished earlier activities are paused and stopped, as when a new screen
                // covers them; finished ones are left as they are.
                for (ActivityController<? extends Activity> c : running) if (!c.get().isFinishing()) c.pause().stop();
                // setup takes the activity through create, start and resume and makes it visible.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                running.add(controller);
                Activity activity = controller.get();
                settle(100);
                show(dir, screen, activity);
                intent = shadowOf(app).getNextStartedActivity();
                // Runs while nothing new has been started and there is either an ad showing or a
                // tap left. A showing ad is always closed before the next tap is used.
                while (intent == null && (FullScreenAdStandIn.getShowingAd() != null || !taps.isEmpty())) {
                    if (FullScreenAdStandIn.getShowingAd() != null) {
                        System.out.println("   closing the full-screen ad");
                        FullScreenAdStandIn.closeShowingAd();
                    } else {
                        String tap = taps.poll();
                        View view = null;
                        // a shown dialog lies over the screen: it is tapped first
                        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (view == null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), tap);
                        if (view == null) view = find(activity.getWindow().getDecorView(), tap);
                        System.out.println("   tap " + tap + (view == null ? ": not on this screen" : ""));
                        if (view != null) view.performClick();
                    }
                    settle(100);
                    intent = shadowOf(app).getNextStartedActivity();
                    // A finishing activity that started nothing ends this loop even with taps
                    // left; the for loop then sees a null intent and stops.
                    if (intent == null && activity.isFinishing()) break;
                }
            }
        }

        /**
         * Draws the activity's decor view, then each showing dialog's decor view, into one bitmap
         * the size of the activity window. Dialogs are drawn from the canvas origin. The file is
         * named from the screen number and the class, e.g. screen 3 of VpnActivity gives
         * "03-VpnActivity.png".
         */
        static void show(File dir, int screen, Activity activity) throws Exception {
            View window = activity.getWindow().getDecorView();
            List<View> layers = new ArrayList<>(Arrays.asList(window));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    layers.add(dialog.getWindow().getDecorView());
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < layers.size(); i++) {
                // Black at alpha 128 of 255 darkens everything already drawn by about half before
                // each dialog, as a dialog's dim does.
                if (i > 0) canvas.drawColor(Color.argb(128, 0, 0, 0));
                layers.get(i).draw(canvas);
            }
            File png = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
            // Creates the directory the first time it is needed.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            for (View layer : layers) texts(layer, texts);
            System.out.println(String.format("%02d %s -> %s", screen, activity.getClass().getName(), png));
            System.out.println("   shows: " + texts);
        }

        /**
         * Collects the non-empty texts of visible TextViews in depth-first order; a hidden view
         * hides its whole subtree. The size check is made on entry, so at most 31 texts are kept.
         */
        static void texts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE || out.size() > 30) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
            }
        }

        /** The first shown view whose id entry name, or the simple name of its class or a superclass, is the given one. */
        static View find(View view, String name) {
            if (view.getVisibility() != View.VISIBLE) return null;
            // Ids of 0 or less, such as View.NO_ID, are not looked up. An empty name never
            // matches, because blank taps were dropped.
            String id = view.getId() > 0 ? safeName(view) : "";
            if (name.equals(id)) return view;
            // Walking the superclasses lets a general class name match, e.g. the tap "Button"
            // matches any view that extends Button.
            for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) if (name.equals(c.getSimpleName())) return view;
            // A parent is checked before its children, and children in their order, so the first
            // match in depth-first order is returned.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), name);
                    if (found != null) return found;
                }
            }
            return null;
        }

        static String safeName(View view) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // an id with no resource entry, such as one made at run time.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
