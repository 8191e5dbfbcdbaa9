/*
 * Tests the app's network layer against HTTP servers on loopback. The first test copies the shared
 * Retrofit with its base URL moved to a local HttpServer. That server records the method, path,
 * body and headers of each request and answers a fixed success reply. The test then checks how
 * LinkApi.listLinks and VpnApi.connectNode requests leave the app. The second test goes through
 * ApiClient to the replacement server and checks how BaseObserver treats code 2000 replies and
 * other codes.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.Blingwallpaper.hd.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnelia.base.ads.bean.Link;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import repository.VpnApi;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class LinkApiTest {

    /** The app's client sends a link request as a JSON POST carrying the three common headers. */
    @Test
    public void linkRequestIsAJsonPostWithTheCommonHeaders() throws Exception {
        // Sets the base-URL property before AppGlobals' Retrofit is first built, even though this
        // test's requests go to the capturing server.
        TestServer.get();
        // Arrays let the handler lambda, which runs on the server's thread, hand back what it saw;
        // only the latest request is kept.
        String[] seen = new String[2];
        Headers[] headers = new Headers[1];
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress() to build the base URL.
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        capture.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            headers[0] = exchange.getRequestHeaders();
            // Both calls get this same reply; it only lets each call complete.
            byte[] reply = "{\"code\":2000,\"message\":\"success\",\"result\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        capture.start();
        try {
            // the one Retrofit behind ApiClient (its OkHttp client and interceptor), pointed at the capturing server
            Retrofit retrofit = AppGlobals.ServiceHolder.retrofit.newBuilder()
                    .baseUrl("http://localhost:" + capture.getAddress().getPort() + "/").build();
            JsonObject params = new JsonObject();
            params.addProperty("appId", "YOUR_APP_ID");
            // blockingFirst waits for the reply, and the handler records everything before it
            // writes that reply, so the fields are filled when the asserts run.
            retrofit.create(LinkApi.class).listLinks(params).blockingFirst();
            assertEquals("POST /v1/app/link/list", seen[0]);
            // Compared as parsed JSON, so key order and spacing do not matter.
            assertEquals(params, JsonParser.parseString(seen[1]));
            assertTrue(headers[0].getFirst("Content-Type"), headers[0].getFirst("Content-Type").startsWith("application/json"));
            assertEquals("1.0", headers[0].getFirst("Api-Version"));
            assertEquals("android", headers[0].getFirst("Api-mobileOS"));
            // a form call leaves as JSON too
            retrofit.create(VpnApi.class).connectNode("3").blockingFirst();
            // Here the exact text is compared, which pins the field name, the string type of the
            // value and the absence of spaces.
            assertEquals("{\"id\":\"3\"}", seen[1]);
            assertTrue(headers[0].getFirst("Content-Type").startsWith("application/json"));
        } finally {
            // Runs even when an assert fails, so the loopback port is released.
            capture.stop(0);
        }
    }

    /** BaseObserver hands a 2000 reply's result to onSuccess and shows the message of any other code. */
    @Test
    public void observerUnwrapsSuccessAndShowsTheErrorMessage() {
        TestServer.get();
        JsonObject params = new JsonObject();
        params.addProperty("appId", "YOUR_APP_ID");
        // With appId, the replacement server replies with code 2000 and a Link whose imgPath
        // points at its own localhost address; no toast is shown.
        Link link = fetch(params);
        assertTrue(link.imgPath, link.imgPath.startsWith("http://localhost:"));
        assertEquals(0, ShadowToast.shownToastCount());

        // Without appId, the server replies with another code, onSuccess is not called, and fetch
        // returns null.
        assertNull(fetch(new JsonObject()));
        // ToastUtils shows the text in its own view
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("appId is missing", shown.getText().toString());
    }

    /**
     * Subscribes through ApiClient's api, then idles the main looper so that work posted there
     * runs before got is read. Returns null when onSuccess never ran.
     */
    private static Link fetch(JsonObject params) {
        Link[] got = new Link[1];
        ApiClient.getInstance().api.listLinks(params).subscribe(new BaseObserver<Link>() {
            @Override
            public void onSuccess(Link data) {
                got[0] = data;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }
}
