package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the /api/v2 HTTP API, its file store and the ECG
 * disease-classification service), on the JDK's HTTP server, bound to 127.0.0.1.
 *
 * Every /api/v2 call is a POST of the form fields params (JSON), auth ({id, token}), ts and sign
 * (an upload sends the four as headers and the file as multipart/form-data); every answer is the
 * envelope {resultcode, resultmsg, data}. Files are fetched with GET /files/{fileid}; GET /shop and
 * /vip_center are the web tab's plain pages.
 * The state lives in {@link Store}: it starts empty (plus its dictionaries and doctors), in memory
 * or kept in a folder between runs.
 */
public final class BackendServer {
    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;

    private BackendServer() {
    }

    /** Starts on a free port; returns the base URL (http://127.0.0.1:PORT). */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        return start(port, null);
    }

    /**
     * Starts on the port (0: a free one); with a folder, the state is kept there between runs.
     */
    public static synchronized String start(int port, File stateDir) {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        if (stateDir != null) {
            store.keepIn(stateDir);
        }
        server.createContext("/", BackendServer::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        System.out.println("[backend] listening on " + baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            store = null;
            baseUrl = null;
        }
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    public static synchronized Store store() {
        return store;
    }

    /** The last SMS check code the server "sent", to anyone; null when none was sent. */
    public static String lastCheckCode() {
        Store s = store();
        return s == null ? null : s.lastCheckCode();
    }

    /** The test person last added, to any account ($ssid in the start command's push); null when none was. */
    public static String lastPerson() {
        Store s = store();
        return s == null ? null : s.lastPerson();
    }

    /** The check code last sent to this account (phone or mail). */
    public static String lastCheckCode(String acc) {
        Store s = store();
        return s == null ? null : s.checkCodeOf(acc);
    }

    /** Runs the server alone: {@code java backend.BackendServer [port [state-folder]]}. */
    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Store s = store();
            if (s == null) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] bytes = s.file(path.substring("/files/".length()));
                if (bytes == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", bytes);
                }
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && (path.equals("/shop") || path.equals("/vip_center"))) {
                // The web tab's pages (ShopFragment, VipCenterFragment): a plain page each.
                String title = path.equals("/shop") ? "Shop" : "VIP center";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/get_ecg_disease_classification")) {
                JsonObject req = parseObject(new String(body, StandardCharsets.UTF_8));
                sendJson(ex, s.classify(req == null ? new JsonObject() : req));
                return;
            }
            if (!path.startsWith("/api/v2/")) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields;
            Multipart.Part file = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                fields = new HashMap<>();
                for (String k : new String[]{"params", "auth", "ts", "sign"}) {
                    String v = ex.getRequestHeaders().getFirst(k);
                    if (v != null) {
                        fields.put(k, v);
                    }
                }
                file = Multipart.firstFile(contentType, body);
            } else {
                fields = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            JsonObject answer;
            try {
                answer = Store.ok(s.call(path, fields, file));
            } catch (Store.ApiError e) {
                answer = Store.envelope(e.code, e.getMessage(),
                        e instanceof Store.ApiErrorWithData ? ((Store.ApiErrorWithData) e).data : null);
            }
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, Store.envelope(-101, "server exception: " + e, null));
        } finally {
            ex.close();
        }
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
