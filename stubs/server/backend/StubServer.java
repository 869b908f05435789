/*
 * Stand-in for the app's backend (all *.example hosts on port 22066): a small HTTP server on
 * 127.0.0.1:22066 that the tests and the start runner start in-process. The JVM's proxy settings
 * (http.proxyHost/http.proxyPort, set by surefire) send every request of the app here; it answers by
 * path from an in-memory state loaded from seed.json beside it. Writes change that state.
 * Placeholder images and media are served under /files/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int PORT = 22066;
    /** Host the stand-in names in the URLs it hands out; the proxy settings bring them back here. */
    public static final String FILES = "http://files.example:" + PORT + "/files/";

    /** One handler a path: the reply object is sent as JSON, a String as HTML. */
    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request's form fields (query string, urlencoded body or multipart parts) and files. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String get(String name) {
            return params.get(name);
        }
    }

    private static StubServer server;

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Paths a test has made fail: the status code and body they answer with until reset(). */
    final Map<String, Map.Entry<Integer, String>> faults = new ConcurrentHashMap<>();
    JsonObject db;

    /** Starts the stand-in once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        StubServer s = new StubServer();
        s.db = s.seed();
        StartApi.register(s);
        AccountApi.register(s);
        ParentingApi.register(s);
        GardenApi.register(s);
        SchoolLifeApi.register(s);
        ServicesApi.register(s);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        http.createContext("/", s::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        server = s;
    }

    /** Puts the state back as the seed has it. */
    public static synchronized void reset() {
        server.db = server.seed();
        server.uploads.clear();
        server.faults.clear();
    }

    /** A test's own call: the path answers with this status code and body (as HTML) until reset(). */
    public static synchronized void fail(String path, int code, String body) {
        server.faults.put(path.toLowerCase(), new AbstractMap.SimpleEntry<>(code, body));
    }

    /** The stored state (or a part of it, by a path of member names) as JSON text, for tests to read. */
    public static synchronized String state(String... path) {
        JsonElement e = server.db;
        for (String p : path) {
            e = e.getAsJsonObject().get(p);
        }
        return String.valueOf(e);
    }

    /** Changes one member of the stored state, as a test's own call (e.g. to mark an order paid). */
    public static synchronized void set(String json, String member, String... path) {
        JsonElement e = server.db;
        for (String p : path) {
            e = e.getAsJsonObject().get(p);
        }
        e.getAsJsonObject().add(member, JsonParser.parseString(json));
    }

    private JsonObject seed() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                body = uploads.containsKey(name) ? uploads.get(name) : Placeholders.file(name);
                type = Placeholders.type(name);
            } else {
                Route route = routes.get(path.toLowerCase());
                Map.Entry<Integer, String> fault = faults.get(path.toLowerCase());
                Object reply;
                if (fault != null) {
                    code = fault.getKey();
                    reply = fault.getValue();
                } else if (route == null) {
                    code = 404;
                    reply = "no such path: " + path;
                } else {
                    Req req = parse(exchange);
                    synchronized (StubServer.class) {
                        reply = route.handle(req);
                    }
                }
                if (reply instanceof String) {
                    type = "text/html; charset=utf-8";
                    body = ((String) reply).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        form(exchange.getRequestURI().getRawQuery(), req);
        byte[] data = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Multipart.parse(data, contentType.substring(contentType.indexOf("boundary=") + 9), req);
        } else {
            form(new String(data, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void form(String raw, Req req) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    // ---- helpers for the handlers ----

    /** Stores an uploaded file and returns the URL it is served at. */
    String store(String name, byte[] data) {
        uploads.put(name, data);
        return FILES + name;
    }

    static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("LyStatus", status);
        return o;
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = status(data.isJsonArray() && data.getAsJsonArray().size() == 0 ? "NODATA" : "OK");
        o.add("LyData", data);
        return o;
    }

    JsonArray array(String name) {
        return db.getAsJsonArray(name);
    }

    /** The first element of a top-level array whose member has the given value, or null. */
    JsonObject find(String array, String member, String value) {
        return find(db, array, member, value);
    }

    /** The first element of the container's array whose member has the given value, or null. */
    static JsonObject find(JsonObject in, String array, String member, String value) {
        for (JsonElement e : in.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(member) && o.get(member).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(Req req) {
        String id = req.get("userId") != null ? req.get("userId") : req.get("UserId");
        return id == null ? null : find("users", "UserId", id);
    }

    /** A status with the WarningInfo text the app shows. */
    static JsonObject warning(String status, String info) {
        JsonObject o = status(status);
        o.addProperty("WarningInfo", info);
        return o;
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    String schoolId() {
        return str(db.getAsJsonObject("school"), "SchoolId");
    }

    static String str(JsonObject o, String member) {
        return o.get(member).getAsString();
    }

    /** Sorts the objects by one string member (dates and times sort as text), the greatest first when asked. */
    static void sortBy(List<JsonObject> list, final String member, final boolean greatestFirst) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = str(a, member).compareTo(str(b, member));
                return greatestFirst ? -order : order;
            }
        });
    }

    void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }
}
