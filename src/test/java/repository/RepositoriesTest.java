/*
 * Runs FeedbackRepository, VpnRepository and AdManager calls against the ApiServer that
 * TestServer.get() returns, and checks both the replies and the server's state() snapshot. ok()
 * makes each call blocking and unwraps a successful BaseResponse, while count() reads one counter
 * out of a snapshot. Counters are compared before and after, and stored text is made unique, so
 * data left by other tests cannot change the outcome.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Blingwallpaper.hd.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnelia.wallpaper.bean.Material;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.AdManager;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.BaseResponse;
import server.ApiServer;

/** The app's repositories against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    /**
     * Waits for the first reply, fails with the server's message unless its code is 2000, and
     * returns the payload.
     */
    private static <T> T ok(Observable<BaseResponse<T>> call) {
        BaseResponse<T> response = call.blockingFirst();
        assertEquals(response.getMessage(), 2000, response.getCode());
        return response.getResult();
    }

    /**
     * Counters sit at state[group][id as string][name]; an id with no entry yet counts as 0, so a
     * first use still gives a correct difference.
     */
    private static int count(JsonObject state, String group, int id, String name) {
        JsonObject counts = state.getAsJsonObject(group).getAsJsonObject(String.valueOf(id));
        return counts == null ? 0 : counts.get(name).getAsInt();
    }

    /** Pages of pageSize from 0, one type of a style or (isAll 1) every type of it, then an empty page. */
    @Test
    public void materialsArePagedAndFilteredByStyleTypeAndIsAll() {
        TestServer.get();
        FeedbackRepository repository = FeedbackRepository.getInstance();
        // Arguments are page, style, type id and isAll; page 0 of style 1, type 102, holds 6
        // materials.
        List<Material> nature = ok(repository.getMaterialList(0, 1, 102, 0));
        assertEquals(6, nature.size());
        for (Material m : nature) assertTrue(m.getStyle() == 1 && m.getTypeId() == 102 && m.getImgUrl().startsWith("http"));
        List<Material> all = new ArrayList<>();
        // With isAll 1 the type id 101 does not filter: the pages hold 10, 2 and 0, and the 12
        // distinct ids found are of types 102 and 103 only, so no material is repeated across
        // pages.
        for (int page = 0; page < 3; page++) {
            List<Material> list = ok(repository.getMaterialList(page, 1, 101, 1));
            assertEquals(new int[] {10, 2, 0}[page], list.size());
            all.addAll(list);
        }
        Set<Integer> ids = new HashSet<>();
        Set<Integer> types = new HashSet<>();
        for (Material m : all) {
            assertEquals(1, m.getStyle());
            ids.add(m.getId());
            types.add(m.getTypeId());
        }
        assertEquals(12, ids.size());
        assertEquals(Set.of(102, 103), types);
        for (Material m : ok(repository.getMaterialList(0, 2, 203, 0))) assertEquals(203, m.getTypeId());
    }

    /** Material uses and reports, link shows and clicks and node connects add up in the server's counts. */
    @Test
    public void usesReportsLinkEventsAndConnectsAreCounted() {
        ApiServer server = TestServer.get();
        JsonObject before = server.state();
        FeedbackRepository repository = FeedbackRepository.getInstance();
        ok(repository.useMaterial(3, true));
        ok(repository.reportMaterial(3, false));
        ok(repository.reportMaterial(3, false));
        assertEquals("ikev2-eap", ok(VpnRepository.getInstance().api.connectNode("1")).b05);
        // Work put on Schedulers.io() runs on this thread instead, so the ad reports are sent
        // before the snapshot; the finally restores the real schedulers for the other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            AdManager.reportAdEvent(2, false);
            AdManager.reportAdEvent(2, true);
        } finally {
            RxJavaPlugins.reset();
        }
        // Runs what the reports posted to Robolectric's main looper, which holds such work until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject after = server.state();
        // One use adds 1 to useNum and useCalls of material 3, and the two reports add 2 to its
        // clickNum and reportCalls; link 2 gets one show and one click, and node 1 gets one
        // connect.
        String[][] deltas = {{"materials", "useNum", "1"}, {"materials", "useCalls", "1"}, {"materials", "clickNum", "2"},
                {"materials", "reportCalls", "2"}, {"links", "showNum", "1"}, {"links", "clickNum", "1"}, {"nodes", "connects", "1"}};
        for (String[] d : deltas) {
            int id = d[0].equals("materials") ? 3 : d[0].equals("links") ? 2 : 1;
            assertEquals(d[0] + " " + d[1], Integer.parseInt(d[2]), count(after, d[0], id, d[1]) - count(before, d[0], id, d[1]));
        }
    }

    /** Feedback sent as the feedback screen sends it is stored. */
    @Test
    public void feedbackIsStored() {
        ApiServer server = TestServer.get();
        // nanoTime makes the text unique, so only this submission can match among the stored
        // entries.
        String content = "The video wallpaper stops " + System.nanoTime();
        JsonObject param = new JsonObject();
        param.addProperty("appId", "YOUR_APP_ID");
        param.addProperty("version", "1.0");
        param.addProperty("content", content);
        param.addProperty("type", 8);
        ok(FeedbackRepository.getInstance().api.submitFeedback(param));
        boolean stored = false;
        for (JsonElement e : server.state().getAsJsonArray("feedback")) {
            stored |= e.getAsJsonObject().get("content").getAsString().equals(content) && e.getAsJsonObject().get("type").getAsInt() == 8;
        }
        assertTrue(stored);
    }

    /** The country lookup answers countryCode at the top level: by address prefix, else for the caller. */
    @Test
    public void countryIsAnsweredByAddressOrForTheCaller() {
        ApiServer server = TestServer.get();
        // queryCountry replies with a plain JsonObject, not a BaseResponse, so ok() is not used;
        // each lookup adds one to countryQueries.
        int queries = server.state().get("countryQueries").getAsInt();
        WallpaperApi api = FeedbackRepository.getInstance().api;
        assertEquals("US", api.queryCountry("2001:4860:4860::8888").blockingFirst().get("countryCode").getAsString());
        JsonObject own = api.queryCountry("").blockingFirst();
        assertEquals("127.0.0.1", own.get("ip").getAsString());
        assertEquals("BR", own.get("countryCode").getAsString());
        assertEquals(queries + 2, server.state().get("countryQueries").getAsInt());
    }

    /** Bad input gets a reply with another code than 2000 and a message, and changes nothing. */
    @Test
    public void badInputGetsAnErrorReply() {
        ApiServer server = TestServer.get();
        JsonObject before = server.state();
        JsonObject emptyFeedback = new JsonObject();
        emptyFeedback.addProperty("appId", "YOUR_APP_ID");
        emptyFeedback.addProperty("content", " ");
        // Each call breaks one rule: page -1, type 202 under style 1, unknown material 999, blank
        // feedback and unknown node 999.
        List<Observable<? extends BaseResponse<?>>> calls = List.of(
                FeedbackRepository.getInstance().getMaterialList(-1, 1, 102, 0),
                FeedbackRepository.getInstance().getMaterialList(0, 1, 202, 0),
                FeedbackRepository.getInstance().useMaterial(999, true),
                FeedbackRepository.getInstance().api.submitFeedback(emptyFeedback),
                VpnRepository.getInstance().api.connectNode("999"));
        for (Observable<? extends BaseResponse<?>> call : calls) {
            // Errors come back as ordinary replies with a non-2000 code, not as exceptions.
            BaseResponse<?> response = call.blockingFirst();
            assertNotEquals(2000, response.getCode());
            assertFalse(response.getMessage().trim().isEmpty());
        }
        // JsonObject equality compares the whole tree, so not one counter or stored entry may have
        // changed.
        assertEquals(before, server.state());
    }
}
