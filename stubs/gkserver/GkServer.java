// Stand-in for the app's own server (it can't be had here): a small HTTP server on 127.0.0.1 that
// answers each ".../dc/<name>" request the app makes with the JSON its readers expect, computed
// from what the app has sent before and kept in memory (see Store). Tests start it in-process; the
// app reaches it through the "gk.server" system property (see net.NetRequestHelper.toServer).
package gkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.logging.Logger;

public class GkServer {

    /** One endpoint: the request's parameters in, the object written back as JSON out. */
    public interface Endpoint {
        Object answer(Params p);
    }

    private static final Logger LOG = Logger.getLogger("gkserver");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Integer> answered = new HashMap<>();
    private final Map<String, String> queries = new HashMap<>();
    private final HttpServer http;
    public final Store store = new Store();

    private GkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        Accounts.register(this);
        Index.register(this);
        Work.register(this);
        Mine.register(this);
        // The analytics uploads (com.nordetra.analytics): each batch of events is kept.
        on("senddata", p -> {
            store.analytics.add(new HashMap<>(p.values));
            return ok("");
        });
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static GkServer start(int port) throws IOException {
        GkServer server = new GkServer(port);
        server.http.start();
        LOG.info("gk server stand-in at " + server.url());
        return server;
    }

    /** The address to give the app as its "gk.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** How many requests to the endpoint have been answered. */
    public int requests(String name) {
        synchronized (store) {
            return answered.getOrDefault(name, 0);
        }
    }

    /** The query string of the last request to the endpoint, as it came on the URL. */
    public String lastQuery(String name) {
        synchronized (store) {
            return queries.get(name);
        }
    }

    public void stop() {
        http.stop(0);
    }

    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    static void log(String message) {
        LOG.info(message);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Endpoint endpoint = endpoints.get(name);
        byte[] out;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Params p = new Params();
            p.putQuery(ex.getRequestURI().getRawQuery());
            InputStream body = ex.getRequestBody();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            p.putBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(body));
            Object answer;
            synchronized (store) {
                answer = endpoint.answer(p);
                answered.merge(name, 1, Integer::sum);
                queries.put(name, ex.getRequestURI().getRawQuery());
            }
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            LOG.info(path + " " + p + " -> " + new String(out, StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** The answer envelope every reader expects: status (0 = success), msg and data. */
    static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return reply(0, "成功", data);
    }

    static Map<String, Object> fail(String msg) {
        return reply(1, msg, msg);
    }

    /** A request's parameters: from the query string, a form or JSON body, and multipart fields. */
    public static class Params {
        final Map<String, String> values = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            return values.get(name);
        }

        public String get(String name, String dflt) {
            String v = values.get(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(values.get(name).trim());
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        void putQuery(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    values.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }

        void putBody(String type, byte[] body) {
            if (body.length == 0) {
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("multipart/")) {
                putMultipart(type.substring(type.indexOf("boundary=") + 9), body);
            } else if (text.trim().startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                putQuery(text);
            }
        }

        private void putMultipart(String boundary, byte[] body) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                int n = headers.indexOf("name=\"");
                if (n < 0) {
                    continue;
                }
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=\"")) {
                    files.put(name, bytes);
                } else {
                    values.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        @Override
        public String toString() {
            Map<String, String> shown = new HashMap<>(values);
            shown.replaceAll((k, v) -> k.toLowerCase().contains("password") ? "***" : v);
            return shown + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }
}
