/*
 * Drives VpnActivity and VpnLocationActivity with the VpnStateService engine bound in process and
 * TestServer answering node, connect and error-report calls. open() registers the engine's binder,
 * points ARouter at this test's application, follows the /vpn/main route, sets up the screen from
 * the started intent, and waits for the node list and the bound service. Tests tap views or feed
 * results and events, then advance the looper. until() waits for a condition; settle() runs a
 * fixed stretch of simulated time. They check the screen, the engine's state and profile, and the
 * counts in the server's state().
 */
package com.solnelia.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Blingwallpaper.hd.TestServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.freetech.vpn.data.VpnProfile;
import com.freetech.vpn.logic.VpnStateService;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnelia.base.ads.bean.AdPosition;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.databinding.ActivityVpnBinding;
import com.solnelia.vpn.ui.VpnActivity;
import com.solnelia.vpn.ui.VpnLocationActivity;
import com.solnelia.vpn.viewmodel.VpnLocationViewModel;
import com.solnelia.vpn.viewmodel.VpnViewModel;
import com.solnelia.wallpaper.ui.CompleteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdPositionPicker;

/** The VPN screens' work through the app's screens, the VPN engine stand-in and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VpnJobsTest {
    /**
     * Set by every open(); only the last test uses it, to pause, stop and destroy the screen.
     */
    private static ActivityController<VpnActivity> screen;

    @After
    public void noAdPositions() {
        // positions is static and outlives a test, so the one test that sets an interstitial
        // config must not leave it for the others.
        AdPositionPicker.positions = null;
    }

    /** The VPN screen as the route opens it, with the engine service bound as a device binds it and its window shown. */
    private static VpnActivity open() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The engine is created and its binder is registered for its component, so the screen's
        // bindService receives it directly.
        VpnStateService engine = Robolectric.buildService(VpnStateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), engine.onBind(null));
        // ARouter keeps the context it was first started with for the whole sandbox: this test's application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ARouter.getInstance().build("/vpn/main").navigation();
        // ARouter only starts the intent; Robolectric records it instead of launching, and the
        // test builds the activity from it.
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), route.getComponent().getClassName());
        screen = Robolectric.buildActivity(VpnActivity.class, route).setup();
        VpnActivity activity = screen.get();
        // the window shown as a device shows it (Robolectric's legacy graphics leaves it hidden; Lottie plays only when shown)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The node list is set once the server's reply arrives, and service is set once the bind
        // callback has run.
        until(() -> model(activity).nodeList != null && activity.service != null);
        return activity;
    }

    /** Runs the main looper until the app's replies from the server (real time) have come and done is true. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 simulated ms and 20 real ms each: 20 simulated seconds and at
        // least 8 real seconds. The condition is checked once more after the loop, so a success in
        // the last round still passes.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static VpnViewModel model(VpnActivity activity) {
        return activity.viewModel;
    }

    private static ActivityVpnBinding views(VpnActivity activity) {
        return activity.binding;
    }

    /** Connect tapped with the VPN consent already given. */
    private static void connect(VpnActivity activity) {
        // With no prepare intent, consent counts as given, so the tap goes straight to connecting.
        ShadowVpnService.setPrepareResult(null);
        views(activity).connectBtn.performClick();
    }

    private static void connected(VpnActivity activity) throws InterruptedException {
        until(() -> activity.service.getState() == VpnStateService.State.CONNECTED);
    }

    private static int connects(int node) {
        // Reads state().nodes["<id>"].connects. A node never connected has no entry and counts as
        // 0.
        JsonObject counts = TestServer.get().state().getAsJsonObject("nodes").getAsJsonObject(String.valueOf(node));
        return counts == null ? 0 : counts.get("connects").getAsInt();
    }

    private static JsonArray errors() {
        return TestServer.get().state().getAsJsonArray("vpnErrors");
    }

    private static boolean started(Class<?> cls) {
        // Drains the queue of started activities and returns on the first match. Intents before
        // the match are consumed, and with no match the queue is left empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
        }
        return false;
    }

    /** Opens the location screen from the VPN screen and hands its answer back. */
    private static VpnLocationActivity chooseIn(VpnActivity activity, VpnNodeInfo answer) {
        // With an answer, the result is handed straight back under the extra "node" and no list
        // screen is built. With null, the location activity is set up from the request and
        // returned so its list can be used.
        views(activity).selectLocationBtn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (answer != null) {
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("node", answer));
            return null;
        }
        return Robolectric.buildActivity(VpnLocationActivity.class, request.intent).setup().get();
    }

    private static VpnNodeInfo node(int id, String server) {
        // Only the two fields these tests use are set: B01 from id and B03 from server.
        VpnNodeInfo node = new VpnNodeInfo();
        node.setB01(id);
        node.setB03(server);
        return node;
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // The view itself is checked before its children, and the first match in depth-first order
        // is returned.
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void vpnScreenOpensFromItsRouteWithTheServersNodesAndTheFirstSelected() throws Exception {
        VpnActivity activity = open();
        VpnViewModel model = model(activity);
        // The server's list has four nodes, and us-1 comes first.
        assertEquals(4, model.nodeList.size());
        assertSame(model.nodeList.get(0), model.selectedNode);
        assertEquals("us-1", model.selectedNode.getB03());
        assertNotNull(activity.service);
        assertEquals(activity.getString(R.string.vpn_connect), views(activity).connectBtn.getText().toString());
    }

    @Test
    public void connectAsksForConsentThenHandsTheNodesDataToTheEngineAndOpensComplete() throws Exception {
        VpnActivity activity = open();
        ActivityVpnBinding views = views(activity);
        // Counts are compared as differences because the server's state can hold counts from
        // earlier calls.
        int before = connects(1);
        // A non-null prepare intent makes the tap ask for consent first; nothing is connected or
        // counted until the result comes back.
        ShadowVpnService.setPrepareResult(new Intent("android.net.VpnService"));
        views.connectBtn.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(consent);
        assertEquals(before, connects(1));

        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        // These change as soon as the consent result is received, before any reply from the
        // server.
        assertEquals(activity.getString(R.string.vpn_state_connecting), model(activity).statusText.get());
        assertEquals(View.VISIBLE, views.connectingImg.getVisibility());
        connected(activity);
        VpnProfile profile = activity.service.getProfile();
        assertEquals(1, profile.getId());
        assertEquals("demo-us", profile.getUsername());
        // Exactly one connect is reported to the server for node 1.
        assertEquals(before + 1, connects(1));
        assertEquals(activity.getString(R.string.vpn_state_connected), model(activity).statusText.get());
        assertEquals(activity.getString(R.string.vpn_disconnect), views.connectBtn.getText().toString());
        assertEquals(View.GONE, views.connectingImg.getVisibility());
        // 25 steps, 2.5 simulated seconds, give the app time to start the completion screen after
        // connecting.
        settle(25);
        assertTrue(started(CompleteActivity.class));
    }

    @Test
    public void aConnectNotUpInTimeFailsAndIsReportedForItsNode() throws Exception {
        VpnActivity activity = open();
        // a node the server no longer knows: its connection data never comes
        model(activity).selectedNode = node(99, "xx-9");
        int reported = errors().size();
        connect(activity);
        // After 9.5 simulated seconds the connect is still waiting and nothing has been reported.
        settle(95);
        assertEquals(activity.getString(R.string.vpn_state_connecting), model(activity).statusText.get());
        assertEquals(reported, errors().size());
        // One more second, to 10.5 s, and it has failed, so the timeout falls between those two
        // points.
        settle(10);
        assertEquals(activity.getString(R.string.vpn_state_fail), model(activity).statusText.get());
        assertEquals(activity.getString(R.string.vpn_connect), views(activity).connectBtn.getText().toString());
        // The error report reaches the server on another thread, so until() waits for it in real
        // time.
        until(() -> errors().size() == reported + 1);
        assertEquals("xx-9", errors().get(reported).getAsJsonObject().get("serverName").getAsString());
        assertTrue(activity.service.getState() != VpnStateService.State.CONNECTED);
    }

    @Test
    public void disconnectReturnsTheScreenToIdle() throws Exception {
        VpnActivity activity = open();
        connect(activity);
        connected(activity);
        // While connected, the same button disconnects; 10 steps are one simulated second.
        views(activity).connectBtn.performClick();
        settle(10);
        assertEquals(VpnStateService.State.DISCONNECTED, activity.service.getState());
        assertEquals("", model(activity).statusText.get());
        assertEquals(activity.getString(R.string.vpn_connect), views(activity).connectBtn.getText().toString());
    }

    @Test
    public void aLocationChosenInTheListIsHandedBackAfterTheInterstitialAndConnectedNext() throws Exception {
        // Position 200404 gets one type-3 ad with ratio 1, so the location screen loads an
        // interstitial. Gson's default lenient parsing accepts the unquoted names and single
        // quotes.
        AdPositionPicker.positions = new Gson().fromJson(
                "{pos:{'200404':{position:[{ad_type:3,pos_id:'ca-app-pub-1/2',type_ratio:1}]}}}", AdPosition.class);
        VpnActivity activity = open();
        VpnLocationActivity list = chooseIn(activity, null);
        VpnLocationViewModel rows = list.viewModel;
        // Five rows are the smart entry plus the four nodes. interstitialAd is set once the ad has
        // loaded, and one more step runs before the rows are read.
        until(() -> rows.locations.size() == 5 && list.interstitialAd != null);
        settle(1);
        assertEquals(list.getString(R.string.vpn_smart_connection), rows.locations.get(0).getVpnNodeInfo().getB02());
        // Only row 1, the first node, is checked.
        for (int i = 0; i < 5; i++) assertEquals(i == 1, rows.locations.get(i).isCheck().get());

        // Child 3 is the fourth row: the third node, de-1, whose id is 3.
        find(list.getWindow().getDecorView(), RecyclerView.class).getChildAt(3).performClick();
        // The tap shows the loaded interstitial before anything is handed back; the list screen
        // finishes only after the ad is closed.
        assertSame(list.interstitialAd, FullScreenAdStandIn.getShowingAd());
        FullScreenAdStandIn.closeShowingAd();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("de-1", ((VpnNodeInfo) result.getSerializableExtra("node")).getB03());

        // The list's result is given to VpnActivity, and the next connect goes to node 3.
        shadowOf(activity).receiveResult(result, Activity.RESULT_OK, result);
        int before = connects(3);
        connect(activity);
        connected(activity);
        assertEquals(3, activity.service.getProfile().getId());
        assertEquals(before + 1, connects(3));
    }

    /** A failure moves on to the next node (wrapping) only after the smart entry was chosen. */
    @Test
    public void aFailureMovesOnOnlyFromTheSmartChoice() throws Exception {
        VpnActivity activity = open();
        VpnViewModel model = model(activity);
        chooseIn(activity, node(0, "smart"));
        // Choosing the smart entry, id 0, selects the first node. A failure then moves to the next
        // one, and from index 3 it wraps round to 0.
        assertSame(model.nodeList.get(0), model.selectedNode);
        activity.updateUi(VpnStateService.State.FAIL);
        assertSame(model.nodeList.get(1), model.selectedNode);
        model.selectedNode = model.nodeList.get(3);
        activity.updateUi(VpnStateService.State.FAIL);
        assertSame(model.nodeList.get(0), model.selectedNode);

        chooseIn(activity, node(3, "de-1"));
        // The list's own node object, not the answer passed in, becomes the selection, and a
        // failure leaves it in place.
        assertSame(model.nodeList.get(2), model.selectedNode);
        activity.updateUi(VpnStateService.State.FAIL);
        assertSame(model.nodeList.get(2), model.selectedNode);
    }

    /** The engine's own failure is shown and reported once, for the node that was tried. */
    @Test
    public void anEngineFailureIsReportedOnceForTheNodeTried() throws Exception {
        VpnActivity activity = open();
        int reported = errors().size();
        // The profile has a gateway and a username but no password. The engine fails on it and
        // reports AUTH_FAILED, and the gateway keeps any attempt on loopback.
        VpnProfile noPassword = new VpnProfile();
        noPassword.setGateway("127.0.0.1");
        noPassword.setUsername("demo-us");
        model(activity).profileEvent.setValue(noPassword);
        until(() -> errors().size() == reported + 1);
        assertEquals(VpnStateService.State.FAIL, activity.service.getState());
        assertEquals(activity.getString(R.string.vpn_state_fail), model(activity).statusText.get());
        // The selection has moved on to jp-1, while the report names us-1, the node that was
        // actually tried.
        assertEquals("jp-1", model(activity).selectedNode.getB03());
        JsonObject error = errors().get(reported).getAsJsonObject();
        assertEquals("AUTH_FAILED", error.get("errMsg").getAsString());
        assertEquals("us-1", error.get("serverName").getAsString());
        // The failure leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    /** The engine's failure ends the connect's wait: its timeout neither fails, reports nor moves on again. */
    @Test
    public void anEngineFailureEndsTheConnectsTimeout() throws Exception {
        VpnActivity activity = open();
        // a node the server no longer knows, so the engine is handed only the profile below
        model(activity).selectedNode = node(99, "xx-9");
        int reported = errors().size();
        connect(activity);
        VpnProfile noPassword = new VpnProfile();
        noPassword.setGateway("127.0.0.1");
        model(activity).profileEvent.setValue(noPassword);
        until(() -> errors().size() == reported + 1);
        VpnNodeInfo next = model(activity).selectedNode;
        // 110 steps, 11 simulated seconds, go past the point where the connect timeout fired in
        // the earlier test. Neither the selection nor the error count changes.
        settle(110);
        assertSame(next, model(activity).selectedNode);
        assertEquals(reported + 1, errors().size());
    }

    /** Leaving the screen gives the engine's binding back, also after the engine's process died. */
    @Test
    public void theEngineIsUnboundWhenTheScreenGoes() throws Exception {
        VpnActivity activity = open();
        // This is what a device reports when the engine's process dies; the destroy that follows
        // must still unbind.
        activity.serviceConnection.onServiceDisconnected(null);
        screen.pause().stop().destroy();
        // The screen's connection is among those Robolectric recorded as unbound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.serviceConnection));
    }
}
