// Stand-in for the company's server (not rebuilt): plain HTTP on 127.0.0.1 that answers each page from a JSON
// file in a data folder, and a COS host's objects from the COS stand-in's store, and logs every request. ServerRoute
// points the app's placeholder hosts at it.
package com.yd.mgstarpro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a page (the last path segment for .aspx pages, e.g. Login.aspx; else the whole path, e.g.
 * go-rel/api/task/detail) with the file &lt;data&gt;/&lt;page&gt;.json as it stands, which holds the envelope
 * {"success","msg","data"}; a file named as the page itself (an image) is sent as it is. A path on a COS host
 * (&lt;bucket&gt;.cos.&lt;region&gt;.example) is sent from &lt;cos.upload.dir&gt;/&lt;bucket&gt;/&lt;path&gt;, where the COS
 * stand-in stores uploads. A page with no file gets success "0" and a msg naming it. Each request is kept in
 * {@link #requests()} and written to the log stream.
 */
public class CompanyServer {

    /** One logged request: the host the app called (ServerRoute's X-Forwarded-Host), its page and parameters. */
    public static class Request {
        public final String method, host, path, page, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method, String host, String path, String page, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.page = page;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + " page=" + page + " params=" + params + " headers=" + headers;
        }
    }

    private final Path data;
    private final PrintStream log;
    private final HttpServer http;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile CountDownLatch held;

    /** port 0 takes any free port; log may be null. */
    public CompanyServer(Path data, int port, PrintStream log) throws IOException {
        this.data = data;
        this.log = log;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public CompanyServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Holds the answers back until release(), as a phone's network answers after a new screen's first frame. */
    public void hold() {
        held = new CountDownLatch(1);
    }

    public void release() {
        CountDownLatch h = held;
        held = null;
        if (h != null) h.countDown();
    }

    /** host:port, the value ServerRoute.pointAt takes. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public List<Request> requests() {
        return requests;
    }

    /** The last request for a page, or null. */
    public Request last(String page) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).page.equals(page)) return requests.get(i);
        }
        return null;
    }

    static String pageOf(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        String last = p.substring(p.lastIndexOf('/') + 1);
        return last.toLowerCase().endsWith(".aspx") ? last : p;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
            if (host == null) host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            String page = pageOf(path);
            Request req = new Request(ex.getRequestMethod(), host, path, page, new String(body, StandardCharsets.UTF_8));
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, String.join(",", v)));
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, req);
            requests.add(req);
            if (log != null) log.println(req);
            CountDownLatch h = held;
            if (h != null) h.await(10, TimeUnit.SECONDS);

            Matcher cos = COS_HOST.matcher(host == null ? "" : host);
            Path file = cos.matches() ? Paths.get(System.getProperty("cos.upload.dir", ""), cos.group(1) + ex.getRequestURI().getPath())
                    : data.resolve(page);
            String type = Files.isRegularFile(file) ? Files.probeContentType(file) : "application/json;charset=utf-8";
            if (!Files.isRegularFile(file)) file = data.resolve(page + ".json");
            byte[] out = Files.isRegularFile(file) ? Files.readAllBytes(file)
                    : ("{\"success\":\"0\",\"msg\":\"No data for page " + page + "\",\"data\":\"\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ex.sendResponseHeaders(500, -1);
        } catch (RuntimeException e) {
            if (log != null) e.printStackTrace(log);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern COS_HOST = Pattern.compile("([^.]+)\\.cos\\.[^.]+\\.example");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseBody(String type, byte[] body, Request req) {
        if (body.length == 0) return;
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (t.startsWith("multipart/")) {
            Matcher b = BOUNDARY.matcher(type);
            if (!b.find()) return;
            // ISO-8859-1 keeps one char a byte, so text parts can be decoded as UTF-8 afterwards.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                Matcher n = NAME.matcher(head);
                if (!n.find()) continue;
                Matcher f = FILENAME.matcher(head);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                req.params.put(n.group(1), f.find() ? "file:" + f.group(1)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            try {
                JsonElement json = JsonParser.parseString(req.body);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> req.params.put(e.getKey(),
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } catch (RuntimeException notJson) {
                // a plain body stays in Request.body
            }
        }
    }

    /** Starts the stand-in: args = [data folder (default stubs/server/data)] [port (default 0 = any free)]. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        CompanyServer server = new CompanyServer(data, port, System.out).start();
        System.out.println("Company server stand-in on " + server.address() + " with data " + data.toAbsolutePath());
    }
}
