// Stand-in for the app's own API server (POST /v1/app/..., replies {code, message, result},
// 2000 = success), which can't be had here: a small working server on loopback built on the JDK's
// HttpServer and Gson. Its data (types, banners, materials, links, VPN nodes, config, a country
// table) comes from api-data.json next to this file; the images and videos it names are
// placeholders made by PlaceholderMedia. It pages and filters materials, counts material uses and
// reports, link shows and clicks and node connects, stores feedback and VPN error reports in
// memory (GET /debug/state shows them) and answers bad input with code 4001 and a message.
// Start: java -cp <classes>:<gson.jar> server.ApiServer [port]   (default port 8866)
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    public static final int DEFAULT_PORT = 8866;
    public static final int SUCCESS = 2000;
    public static final int BAD_INPUT = 4001;
    public static final int NOT_FOUND = 4004;
    public static final int BAD_METHOD = 4005;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Map<Integer, JsonObject> types = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> materials = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> links = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> nodes = new LinkedHashMap<>();
    /** Colour (0xRRGGBB) of every /files/ path named in the data. */
    private final Map<String, Integer> fileColors = new LinkedHashMap<>();
    private final Map<String, byte[]> fileCache = new ConcurrentHashMap<>();

    // what the app reported, guarded by this
    private final JsonObject materialCounts = new JsonObject();
    private final JsonObject linkCounts = new JsonObject();
    private final JsonObject nodeCounts = new JsonObject();
    private final JsonArray feedback = new JsonArray();
    private final JsonArray vpnErrors = new JsonArray();
    private int countryQueries;
    private int nextLink;

    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    public ApiServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("types")) {
            types.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("materials")) {
            materials.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("links")) {
            links.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("nodes")) {
            nodes.put(e.getAsJsonObject().get("b01").getAsInt(), e.getAsJsonObject());
        }
        for (String group : new String[]{"banners", "materials", "links", "nodes"}) {
            for (JsonElement e : data.getAsJsonArray(group)) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.has("color")) {
                    continue;
                }
                int color = Integer.parseInt(entry.get("color").getAsString().substring(1), 16);
                for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                    if (isFilePath(field.getValue())) {
                        fileColors.put(field.getValue().getAsString(), color);
                    }
                }
            }
        }
    }

    /** Starts a server with the bundled data on loopback; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(loadData());
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer server = new ApiServer(loadData());
        server.verbose = true;
        server.listen(port);
        System.out.println("API stand-in listening on " + server.getBaseUrl());
    }

    /**
     * The data file: the class path resource server/api-data.json, else the file named by the
     * system property apiserver.data, else stubs/server/api-data.json under the working directory.
     */
    public static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("api-data.json");
        if (in == null) {
            String path = System.getProperty("apiserver.data", "stubs/server/api-data.json");
            File file = new File(path);
            if (!file.isFile()) {
                throw new IOException("api-data.json is neither on the class path nor at " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** What the app has reported so far (the same JSON as GET /debug/state). */
    public synchronized JsonObject state() {
        JsonObject state = new JsonObject();
        state.add("materials", materialCounts.deepCopy());
        state.add("links", linkCounts.deepCopy());
        state.add("nodes", nodeCounts.deepCopy());
        state.add("feedback", feedback.deepCopy());
        state.add("vpnErrors", vpnErrors.deepCopy());
        state.addProperty("countryQueries", countryQueries);
        return state;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
            } else if (path.equals("/debug/state")) {
                sendJson(exchange, 200, reply(SUCCESS, "success", state()));
            } else if (path.startsWith("/v1/app/")) {
                if (!"POST".equals(method)) {
                    sendJson(exchange, 405, reply(BAD_METHOD, "use POST for " + path, null));
                    return;
                }
                JsonObject response;
                try {
                    JsonObject body = readBody(exchange);
                    response = api(path, body, exchange);
                } catch (BadInput e) {
                    response = reply(BAD_INPUT, e.getMessage(), null);
                }
                sendJson(exchange, response.get("code").getAsInt() == NOT_FOUND ? 404 : 200, response);
            } else {
                sendJson(exchange, 404, reply(NOT_FOUND, "no such path: " + path, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, reply(5000, "server error: " + e, null));
        } finally {
            if (verbose) {
                System.out.println(method + " " + exchange.getRequestURI() + " -> " + exchange.getResponseCode());
            }
            exchange.close();
        }
    }

    private JsonObject api(String path, JsonObject body, HttpExchange exchange) {
        String base = "http://" + host(exchange);
        switch (path) {
            case "/v1/app/config":
                requireAppId(body);
                return ok(data.get("config").deepCopy());
            case "/v1/app/country":
                return country(body, exchange);
            case "/v1/app/feedback":
                return submitFeedback(body);
            case "/v1/app/type/list":
                return typeList(body);
            case "/v1/app/banner/list":
                requireAppId(body);
                return ok(publicCopy(data.get("banners"), base));
            case "/v1/app/material/list":
                return materialList(body, base);
            case "/v1/app/material/use":
                return countMaterial(body, "useCalls");
            case "/v1/app/material/report":
                return countMaterial(body, "reportCalls");
            case "/v1/app/link/list":
                return linkList(body, base);
            case "/v1/app/link/update":
                return linkUpdate(body);
            case "/v1/app/vpn/nodes":
                return nodeList(base);
            case "/v1/app/vpn/connect":
                return connect(body);
            case "/v1/app/vpn/error":
                return vpnError(body);
            default:
                return reply(NOT_FOUND, "no such endpoint: " + path, null);
        }
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject country(JsonObject body, HttpExchange exchange) {
        String ip = optString(body, "ip").trim();
        if (!ip.matches("[0-9A-Fa-f:.]*")) {
            throw new BadInput("ip is not an address: " + ip);
        }
        // no address given: answer for the caller's own address, as a geo-IP service does
        if (ip.isEmpty()) {
            ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        JsonObject table = data.getAsJsonObject("countries");
        String code = table.get("defaultCountryCode").getAsString();
        String upper = ip.toUpperCase();
        for (JsonElement e : table.getAsJsonArray("prefixes")) {
            if (upper.startsWith(e.getAsJsonObject().get("prefix").getAsString().toUpperCase())) {
                code = e.getAsJsonObject().get("countryCode").getAsString();
                break;
            }
        }
        synchronized (this) {
            countryQueries++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("ip", ip);
        result.addProperty("countryCode", code);
        // the app reads countryCode from the top level of this reply
        JsonObject response = ok(result);
        response.addProperty("ip", ip);
        response.addProperty("countryCode", code);
        return response;
    }

    private JsonObject submitFeedback(JsonObject body) {
        requireAppId(body);
        String content = optString(body, "content").trim();
        if (content.isEmpty()) {
            throw new BadInput("content is empty");
        }
        if (content.length() > 2000) {
            throw new BadInput("content is longer than 2000 characters");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("version", optString(body, "version"));
        entry.addProperty("type", optInt(body, "type", 0));
        entry.addProperty("content", content);
        entry.addProperty("time", System.currentTimeMillis());
        synchronized (this) {
            feedback.add(entry);
        }
        return ok(new JsonPrimitive("ok"));
    }

    private JsonObject typeList(JsonObject body) {
        requireAppId(body);
        int style = requireStyle(body);
        JsonArray list = new JsonArray();
        for (JsonObject type : types.values()) {
            if (type.get("style").getAsInt() == style) {
                list.add(type.deepCopy());
            }
        }
        return ok(list);
    }

    private JsonObject materialList(JsonObject body, String base) {
        requireAppId(body);
        int page = requireInt(body, "page");
        if (page < 0) {
            throw new BadInput("page must be 0 or more: " + page);
        }
        int style = requireStyle(body);
        int isAll = optInt(body, "isAll", 0);
        int typeId = optInt(body, "typeId", 0);
        if (isAll != 1) {
            JsonObject type = types.get(typeId);
            if (type == null || type.get("style").getAsInt() != style) {
                throw new BadInput("unknown type " + typeId + " for style " + style);
            }
        }
        int pageSize = data.get("pageSize").getAsInt();
        int index = 0;
        JsonArray list = new JsonArray();
        for (JsonObject material : materials.values()) {
            if (material.get("style").getAsInt() != style
                    || (isAll != 1 && material.get("typeId").getAsInt() != typeId)) {
                continue;
            }
            if (index >= page * pageSize && index < (page + 1) * pageSize) {
                JsonObject copy = publicCopy(material, base).getAsJsonObject();
                JsonObject type = types.get(material.get("typeId").getAsInt());
                copy.addProperty("typeName", type == null ? "" : type.get("enName").getAsString());
                list.add(copy);
            }
            index++;
        }
        return ok(list);
    }

    /** use and report: adds useNum and clickNum to the material and counts the call. */
    private JsonObject countMaterial(JsonObject body, String call) {
        requireAppId(body);
        int id = requireInt(body, "id");
        if (!materials.containsKey(id)) {
            throw new BadInput("unknown material " + id);
        }
        int useNum = optInt(body, "useNum", 0);
        int clickNum = optInt(body, "clickNum", 0);
        if (useNum < 0 || clickNum < 0 || useNum + clickNum == 0) {
            throw new BadInput("give useNum or clickNum above 0");
        }
        synchronized (this) {
            JsonObject counts = counter(materialCounts, id, "useNum", "clickNum", "useCalls", "reportCalls");
            add(counts, "useNum", useNum);
            add(counts, "clickNum", clickNum);
            add(counts, call, 1);
        }
        return ok(new JsonPrimitive("ok"));
    }

    /** One link ad per call, taking the links in turn. */
    private JsonObject linkList(JsonObject body, String base) {
        requireAppId(body);
        if (links.isEmpty()) {
            return reply(BAD_INPUT, "no link to show", null);
        }
        JsonObject link;
        synchronized (this) {
            link = links.values().toArray(new JsonObject[0])[nextLink++ % links.size()];
        }
        return ok(publicCopy(link, base));
    }

    private JsonObject linkUpdate(JsonObject body) {
        int id = requireInt(body, "id");
        if (!links.containsKey(id)) {
            throw new BadInput("unknown link " + id);
        }
        int showNum = optInt(body, "showNum", 0);
        int clickNum = optInt(body, "clickNum", 0);
        if (showNum < 0 || clickNum < 0 || showNum + clickNum == 0) {
            throw new BadInput("give showNum or clickNum above 0");
        }
        synchronized (this) {
            JsonObject counts = counter(linkCounts, id, "showNum", "clickNum");
            add(counts, "showNum", showNum);
            add(counts, "clickNum", clickNum);
        }
        return ok(new JsonPrimitive("ok"));
    }

    /** The nodes as VpnNodeInfo: b01 id, b02 name, b03 server name, b04 flag URL, b05, ipAddr. */
    private JsonObject nodeList(String base) {
        JsonArray list = new JsonArray();
        for (JsonObject node : nodes.values()) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"b01", "b02", "b03", "b04", "b05", "ipAddr"}) {
                info.add(key, node.get(key));
            }
            list.add(publicCopy(info, base));
        }
        return ok(list);
    }

    /**
     * The connect payload as VpnInfo: b01 node id, b02 gateway host, b03 user name, b04 password,
     * b05 VPN type (a VpnProfile type such as ikev2-eap), b06 profile name.
     */
    private JsonObject connect(JsonObject body) {
        int id = requireInt(body, "id");
        JsonObject node = nodes.get(id);
        if (node == null) {
            throw new BadInput("unknown node " + id);
        }
        synchronized (this) {
            add(counter(nodeCounts, id, "connects"), "connects", 1);
        }
        JsonObject info = new JsonObject();
        info.addProperty("b01", id);
        info.add("b02", node.get("gateway"));
        info.add("b03", node.get("username"));
        info.add("b04", node.get("password"));
        info.add("b05", node.get("vpnType"));
        info.add("b06", node.get("b02"));
        return ok(info);
    }

    private JsonObject vpnError(JsonObject body) {
        String errMsg = optString(body, "errMsg").trim();
        if (errMsg.isEmpty()) {
            throw new BadInput("errMsg is empty");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("pkgName", optString(body, "pkgName"));
        entry.addProperty("pkgVersion", optString(body, "pkgVersion"));
        entry.addProperty("errMsg", errMsg);
        entry.addProperty("serverName", optString(body, "serverName"));
        entry.addProperty("time", System.currentTimeMillis());
        synchronized (this) {
            vpnErrors.add(entry);
        }
        return ok(new JsonPrimitive("ok"));
    }

    // ------------------------------------------------------------------ files

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        Integer color = fileColors.get(path);
        if (color == null || !("GET".equals(method) || "HEAD".equals(method))) {
            sendJson(exchange, 404, reply(NOT_FOUND, "no such file: " + path, null));
            return;
        }
        byte[] bytes = fileCache.computeIfAbsent(path, p -> makeFile(p, color));
        String type = path.endsWith(".mp4") ? "video/mp4" : "image/png";
        int start = 0;
        int end = bytes.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] parts = range.substring(6).split("-", -1);
            if (parts[0].isEmpty()) {
                start = Math.max(0, bytes.length - Integer.parseInt(parts[1]));
            } else {
                start = Integer.parseInt(parts[0]);
                if (!parts[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(parts[1]));
                }
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = end - start + 1;
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, start, length);
        }
    }

    private static byte[] makeFile(String path, int color) {
        if (path.endsWith(".mp4")) {
            return PlaceholderMedia.mp4(color);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.startsWith("banner")) {
            return PlaceholderMedia.png(color, 360, 160);
        } else if (name.startsWith("flag")) {
            return PlaceholderMedia.png(color, 60, 40);
        } else if (name.startsWith("link")) {
            return PlaceholderMedia.png(color, 320, 180);
        }
        return PlaceholderMedia.png(color, 180, 320);
    }

    // ------------------------------------------------------------------ helpers

    /** The request body as a JSON object; form bodies (key=value&...) are read too. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        String text = buffer.toString(StandardCharsets.UTF_8.name()).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return form;
        }
        if (contentType != null && !contentType.contains("json")) {
            throw new BadInput("Content-Type must be application/json, not " + contentType);
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                throw new BadInput("the body must be a JSON object");
            }
            return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new BadInput("the body is not JSON");
        }
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "localhost:" + exchange.getLocalAddress().getPort();
    }

    private static boolean isFilePath(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                && value.getAsString().startsWith("/files/");
    }

    /** A copy for the app: colours dropped, /files/ paths made absolute on this server. */
    private static JsonElement publicCopy(JsonElement element, String base) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(publicCopy(e, base));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("color")) {
                    copy.add(field.getKey(), publicCopy(field.getValue(), base));
                }
            }
            return copy;
        }
        return isFilePath(element) ? new JsonPrimitive(base + element.getAsString()) : element;
    }

    private void requireAppId(JsonObject body) {
        String appId = optString(body, "appId");
        if (appId.isEmpty()) {
            throw new BadInput("appId is missing");
        }
        if (!appId.equals(data.get("appId").getAsString())) {
            throw new BadInput("unknown appId " + appId);
        }
    }

    private int requireStyle(JsonObject body) {
        int style = requireInt(body, "style");
        for (JsonObject type : types.values()) {
            if (type.get("style").getAsInt() == style) {
                return style;
            }
        }
        throw new BadInput("unknown style " + style);
    }

    private static int requireInt(JsonObject body, String name) {
        if (!body.has(name) || body.get(name).isJsonNull()) {
            throw new BadInput(name + " is missing");
        }
        return optInt(body, name, 0);
    }

    /** An int field; numbers sent as strings (form fields) count too. */
    private static int optInt(JsonObject body, String name, int fallback) {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) {
            return fallback;
        }
        try {
            if (value.isJsonPrimitive()) {
                return Integer.parseInt(value.getAsString().trim());
            }
        } catch (NumberFormatException e) {
            // falls through to the message below
        }
        throw new BadInput(name + " must be a whole number");
    }

    private static String optString(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static JsonObject counter(JsonObject table, int id, String... names) {
        String key = String.valueOf(id);
        if (!table.has(key)) {
            JsonObject counts = new JsonObject();
            for (String name : names) {
                counts.addProperty(name, 0);
            }
            table.add(key, counts);
        }
        return table.getAsJsonObject(key);
    }

    private static void add(JsonObject counts, String name, int amount) {
        counts.addProperty(name, counts.get(name).getAsInt() + amount);
    }

    private static JsonObject ok(JsonElement result) {
        return reply(SUCCESS, "success", result);
    }

    private static JsonObject reply(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("result", result);
        return reply;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Bad input from the app: answered with code 4001 and this message. */
    private static final class BadInput extends RuntimeException {
        BadInput(String message) {
            super(message);
        }
    }
}
