/*
 * Stand-in for the app's API servers (every *.example host the app calls), which can't be reached
 * here. It runs on this machine only, on 127.0.0.1 ports 80 (http) and 443 (https, certificate in
 * stubs/server/keystore.p12), and answers each call from stubs/server/data.json and its in-memory
 * state (users, tokens, orders, balances, ...). The app reaches it through a JVM hosts file
 * (-Djdk.net.hosts.file=stubs/server/hosts) and trust store (-Djavax.net.ssl.trustStore=
 * stubs/server/truststore.p12); the host names in the app stay as they are. Its ad part is plain.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String PASS = "stubpass";
    private static boolean started;
    private static volatile boolean offline;
    /** False when another process running this server holds the ports; then that one answers. */
    private static boolean serving;
    private static Catalog catalog;
    private static Shop shop;

    private StubServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println(serving ? "stand-in server on 127.0.0.1:80 and :443" : "another process serves 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Binds ports 80 and 443 once per JVM; returns at once when this server already holds them. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        // The app keeps idle connections two minutes and never retries a POST: hold them longer.
        if (System.getProperty("sun.net.httpserver.idleInterval") == null) {
            System.setProperty("sun.net.httpserver.idleInterval", "600");
        }
        File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
        try {
            catalog = new Catalog(new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                    StandardCharsets.UTF_8)));
            shop = new Shop(catalog);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            Exception[] failure = new Exception[1];
            // Servers started from a daemon thread get daemon dispatchers, so a test JVM can exit.
            Thread t = new Thread(() -> failure[0] = bind(ssl));
            t.setDaemon(true);
            t.start();
            t.join();
            serving = failure[0] == null;
            // Another process may have bound the ports a moment ago: give it a few tries to answer.
            for (int i = 0; !serving && !"pong".equals(fetch("/__stub/ping")); i++) {
                if (i == 5) {
                    throw failure[0];
                }
                Thread.sleep(500);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    private static Exception bind(SSLContext ssl) {
        HttpServer http = null;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread w = new Thread(r, "stubserver");
                    w.setDaemon(true);
                    return w;
                }));
                s.start();
            }
            return null;
        } catch (Exception e) {
            if (http != null) {
                http.stop(0);
            }
            return e;
        }
    }

    /**
     * While offline, every connection is dropped unanswered, as when the hosts can't be reached;
     * the process that serves is switched, whichever it is.
     */
    public static void setOffline(boolean value) {
        if (serving) {
            offline = value;
        } else {
            fetch("/__stub/offline?on=" + value);
        }
    }

    /** The code last sent by SMS to a mobile (the stand-in's SMS outbox), "" if none. */
    public static String lastCode(String mobile) {
        return fetch("/__stub/sms?mobile=" + mobile);
    }

    /** The server's state as JSON text (users, orders, consignees, vouchers, feedback, ...). */
    public static String state() {
        return fetch("/__stub/state");
    }

    /** A GET of this machine's server (whichever process serves), null when nothing answers. */
    private static String fetch(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void handle(HttpExchange ex) {
        if (offline && !ex.getRequestURI().getPath().startsWith("/__stub/")) {
            ex.close();
            return;
        }
        Resp resp;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            Req req = new Req(ex.getRequestMethod(), host == null ? "" : host, ex.getRequestURI(),
                    ex.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8));
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println("stubserver: " + req.method + " " + req.host + ex.getRequestURI());
            }
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            if (resp.location != null) {
                ex.getResponseHeaders().set("Location", resp.location);
            }
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.status, head ? -1 : resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) {
                    out.write(resp.body);
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static Resp route(Req r) throws Exception {
        String p = r.path;
        if (p.equals("/__stub/ping")) {
            return new Resp(200, "text/plain", "pong");
        }
        synchronized (StubServer.class) {
            if (p.equals("/__stub/sms")) {
                // The stand-in's SMS outbox: the last verification code sent to a mobile.
                return new Resp(200, "text/plain", shop.lastCode(r.q("mobile")));
            }
            if (p.equals("/__stub/offline")) {
                offline = Boolean.parseBoolean(r.q("on"));
                return new Resp(200, "text/plain", String.valueOf(offline));
            }
            if (p.equals("/__stub/state")) {
                return json(shop.state());
            }
            if (r.host.matches("p\\d\\.cdnhost\\.example")) {
                return image(p);
            }
            if (p.equals("/api/mobilerpc")) {
                return json(shop.rpc(r));
            }
            if (p.equals("/combo/v1/compose.json")) {
                return combo(r);
            }
            Object out = catalog.route(r);
            if (out == null) {
                out = shop.route(r);
            }
            if (out instanceof Resp) {
                return (Resp) out;
            }
            return out == null ? error(404, "not found: " + r.method + " " + r.host + p) : json(out);
        }
    }

    /** Answers each resource of a combo request as if it had been asked alone, keyed by its path. */
    private static Resp combo(Req r) throws Exception {
        JSONObject data = new JSONObject();
        for (String res : r.all("resource")) {
            String path = res.startsWith("http%3A") || res.startsWith("https%3A") ? decode(res) : res;
            Resp part;
            try {
                part = route(new Req("GET", "", new URI(path), null, ""));
            } catch (java.net.URISyntaxException e) {
                part = error(400, "bad resource: " + path);
            }
            String text = new String(part.body, StandardCharsets.UTF_8);
            data.put(path, text.startsWith("{") ? new JSONObject(text) : new JSONObject().put("result", text));
        }
        return json(new JSONObject().put("data", data));
    }

    static Resp json(Object o) {
        if (o instanceof Resp) {
            return (Resp) o;
        }
        return new Resp(200, "application/json; charset=utf-8", o.toString());
    }

    static Resp error(int status, String message) {
        return new Resp(status, "application/json; charset=utf-8",
                "{\"error\":{\"code\":" + status + ",\"message\":" + JSONObject.quote(message) + "}}");
    }

    /** A plain PNG of the size named in the path ("/160.96/"), coloured after the path. */
    static Resp image(String path) {
        Matcher m = Pattern.compile("/(\\d{1,4})\\.(\\d{1,4})/").matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.max(1, Math.min(1024, Integer.parseInt(m.group(1)))) : 200;
        int h = sized ? Math.max(1, Math.min(1024, Integer.parseInt(m.group(2)))) : 120;
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
            (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Resp(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: method, host without port, path, query and form parameters, raw body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String body;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        Req(String method, String host, URI uri, String contentType, String body) {
            this.method = method;
            String h = uri.getHost() != null ? uri.getHost() : host;
            this.host = h.replaceFirst(":\\d+$", "").toLowerCase();
            this.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            this.body = body;
            parse(uri.getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        String q(String name) {
            List<String> v = params.get(name);
            return v == null ? "" : v.get(0);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The path's parts after a prefix, e.g. "/a/1/b" after "/a/" gives [1, b]. */
        String[] rest(String prefix) {
            return path.substring(prefix.length()).split("/");
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Resp(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }
}
