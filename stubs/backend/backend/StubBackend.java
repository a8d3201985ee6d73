package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands for the app's backend: every https host the code names (api.example, app.example,
 * service.example, video.example, ... and the Aliyun OSS bucket hosts). One HTTPS server on
 * 127.0.0.1 ports 443 and 6443 answers them all; the JVM is pointed at it by settings only:
 * <pre>
 *   -Djdk.net.hosts.file=stubs/backend/hosts                 (host names -> 127.0.0.1)
 *   -Djavax.net.ssl.trustStore=stubs/backend/truststore.p12  (trusts the stand-in's CA)
 *   -Djavax.net.ssl.trustStorePassword=changeit
 * </pre>
 * server.p12 holds the server key and a certificate for every host name, signed by that CA.
 * State (users, scripts, robots, videos, orders, messages, stored objects...) lives in memory;
 * the answers are computed from it and from the requests. The SMS code, payment, renderer and
 * voice clone are plain stand-ins: codes are written to the log, orders stay unpaid until a
 * test calls {@link #markPaid}, agent applications stay under review until a test calls
 * {@link #auditAgent}, synthesis tasks end with a video that was uploaded or made here.
 */
public final class StubBackend {

    public static final String TAG = "StubBackend";
    static final int[] PORTS = {443, 6443};
    static final String PASSWORD = "changeit";

    private static StubBackend running;

    final Store store = new Store();
    final Oss oss = new Oss(this);
    private final Map<String, Route> routes = new HashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
    });

    /** One handler; returns a JSONObject to send as JSON, or a Reply. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    StubBackend() {
        AccountApi.register(this);
        ScriptApi.register(this);
        DigitalApi.register(this);
        VoiceApi.register(this);
        SoundPackageApi.register(this);
        CardApi.register(this);
        MoneyApi.register(this);
    }

    /** path is the part after the service prefix, e.g. "prompterInfo/getList"; "{}" ends a path that carries an id. */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Starts the stand-in once in this JVM. When another class loader (another Robolectric
     * sandbox) or another process holds the ports already, that one keeps answering.
     */
    public static synchronized StubBackend ensureStarted() {
        if (running != null) {
            return running;
        }
        StubBackend backend = new StubBackend();
        try {
            backend.start();
        } catch (BindException e) {
            log("ports in use, the running stand-in answers: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        // The platform's default host name check (Android has one); the JDK's refuses every host.
        // The OSS SDK asks it for each https connection.
        HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        running = backend;
        return backend;
    }

    /** The only way an order becomes paid: a test's own call. */
    public static boolean markPaid(String orderNo) {
        return ensureStarted().store.markPaid(orderNo);
    }

    /** An operator's review of the user's agent application: approved, or refused for the reason. */
    public static boolean auditAgent(String phone, boolean approved, String reason) {
        return AccountApi.audit(ensureStarted(), phone, approved, reason);
    }

    /** Time passing, tests only: the bought digital humans of the account with this phone expire now. */
    public static boolean expireRobots(String phone) {
        return DigitalApi.runOut(ensureStarted().store, phone);
    }

    /** The last SMS or e-mail code the stand-in wrote to its log for this phone or address. */
    public static String lastCode(String account) {
        return ensureStarted().store.codes.get(account);
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        log("listening on 127.0.0.1 ports 443 and 6443; log: " + logFile());
        Thread.currentThread().join();
    }

    private void start() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : PORTS) {
            ServerSocket server = ssl.getServerSocketFactory().createServerSocket(port, 64, InetAddress.getLoopbackAddress());
            workers.execute(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        workers.execute(() -> serve(socket));
                    } catch (IOException e) {
                        log("accept failed: " + e);
                    }
                }
            });
        }
    }

    /**
     * A small HTTP/1.1 exchange per connection (the JDK's HttpServer rewrites header names,
     * "Content-Type" to "Content-type", and the OSS SDK reads them case-sensitively).
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            // longer than OkHttp keeps an idle connection (5 min): the OSS SDK does not retry on a closed one
            s.setSoTimeout(600000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request request = Request.read(in);
                if (request == null) {
                    return;
                }
                Reply reply = handle(request);
                StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n");
                reply.headers.putIfAbsent("Content-Length", String.valueOf(reply.body.length));
                for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                    head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(request.method)) {
                    out.write(reply.body);
                }
                out.flush();
            }
        } catch (IOException e) {
            // the client closed the connection or the handshake failed
        }
    }

    static File dir() {
        return new File(System.getProperty("stub.backend.dir", "stubs/backend"));
    }

    static File logFile() {
        return new File(System.getProperty("stub.backend.log", "target/stub-backend.log"));
    }

    static synchronized void log(String line) {
        String text = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + TAG + ": " + line;
        System.out.println(text);
        File file = logFile();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(text + "\n");
        } catch (IOException ignored) {
        }
    }

    private Reply handle(Request request) {
        Reply reply;
        try {
            Call call = new Call(this, request);
            if (Oss.serves(call.host)) {
                reply = oss.answer(call);
            } else {
                Route route = routes.get(call.path);
                if (route == null && call.path.contains("/")) {
                    route = routes.get(call.path.substring(0, call.path.lastIndexOf('/')) + "/{}");
                }
                if (route == null) {
                    reply = Reply.json(404, fail(404, "no such endpoint: " + call.path));
                } else {
                    Object answer = route.answer(call);
                    reply = answer instanceof Reply ? (Reply) answer : Reply.json(200, (JSON) answer);
                }
            }
            log(request.method + " " + call.host + request.uri + " -> " + reply.status
                    + (reply.logText != null ? " " + abbreviate(reply.logText) : ""));
        } catch (Exception e) {
            log("error on " + request.uri + ": " + e);
            reply = Reply.json(500, fail(500, String.valueOf(e.getMessage())));
        }
        return reply;
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    // ---- answers in the shapes the code reads ----

    /** prompter-manager / kb-sys-api style: code 0, success, msg (message for the kb-sys-api readers), data. */
    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("success", true);
        o.put("msg", "success");
        o.put("message", "success");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("message", msg);
        o.put("success", false);
        return o;
    }

    /** biz-api / digital-api / fee-api style: code 200, success, message, object (data too for the readers of it). */
    static JSONObject ok200(Object object) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("success", true);
        o.put("message", "success");
        o.put("msg", "success");
        o.put("object", object);
        o.put("data", object);
        return o;
    }

    /** One page of rows, in both page shapes the callers read (records/total and the card list fields). */
    static <T> JSONObject page(List<T> all, int pageNo, int pageSize) {
        pageNo = Math.max(pageNo, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        int pages = (all.size() + pageSize - 1) / pageSize;
        JSONObject o = new JSONObject(true);
        o.put("records", new JSONArray(new ArrayList<>(all.subList(from, to))));
        o.put("total", all.size());
        o.put("totalRecord", all.size());
        o.put("recordsSize", to - from);
        o.put("current", pageNo);
        o.put("pageNo", pageNo);
        o.put("pageNum", pageNo);
        o.put("pageSize", pageSize);
        o.put("size", pageSize);
        o.put("pages", pages);
        o.put("totalPage", pages);
        o.put("startIndex", from);
        o.put("prePage", Math.max(pageNo - 1, 1));
        o.put("nextPage", pageNo < pages ? pageNo + 1 : pageNo);
        return o;
    }

    static <T> List<T> filter(List<T> rows, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        synchronized (rows) {
            for (T row : rows) {
                if (keep.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The request as the handlers read it. */
    public static final class Call {
        final StubBackend backend;
        final Request request;
        final String host;
        final String method;
        /** path without the service prefix and with single slashes, e.g. "robot/train/listMyRobot". */
        final String path;
        /** the first path segment, e.g. "prompter-manager", "biz-api". */
        final String service;
        final String rawPath;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private JSONObject json;

        Call(StubBackend backend, Request request) throws IOException {
            this.backend = backend;
            this.request = request;
            String h = header("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            method = request.method;
            URI uri = URI.create(request.uri);
            rawPath = uri.getRawPath();
            String p = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/").replaceAll("^/|/$", "");
            String first = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
            service = first;
            if (first.equals("prompter-manager") || first.equals("guiyu-prompter-manager")
                    || first.equals("manager") || first.equals("app-manager")) {
                p = p.substring(first.length()).replaceAll("^/", "");
            }
            path = p;
            String q = uri.getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    query.put(k, v);
                }
            }
            body = request.body;
        }

        String header(String name) {
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase(name)) {
                    return h.getValue();
                }
            }
            return null;
        }

        /** The JSON body; an empty or non-JSON body reads as {}. */
        JSONObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    Object parsed = text.isEmpty() ? null : JSON.parse(text);
                    json = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
                    if (parsed instanceof JSONArray) {
                        json.put("list", parsed);
                    }
                } catch (Exception e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /** A value from the query string, else from the JSON body; the last path segment is "{}". */
        String param(String name) {
            if ("{}".equals(name)) {
                return rawPath.substring(rawPath.lastIndexOf('/') + 1);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            Object v = json().get(name);
            return v == null ? null : String.valueOf(v);
        }

        String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return (int) Double.parseDouble(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user from the "token" header, or null. */
        Store.User user() {
            return backend.store.userByToken(header("token"));
        }
    }

    /** One parsed HTTP/1.1 request. */
    static final class Request {
        String method;
        String uri;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        /** null at the end of the connection */
        static Request read(InputStream in) throws IOException {
            String line = line(in);
            while (line != null && line.isEmpty()) {
                line = line(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            r.uri = parts[1];
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                r.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String length = null;
            String chunked = null;
            for (Map.Entry<String, String> h : r.headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase("Content-Length")) {
                    length = h.getValue();
                } else if (h.getKey().equalsIgnoreCase("Transfer-Encoding")) {
                    chunked = h.getValue();
                }
            }
            if (chunked != null && chunked.equalsIgnoreCase("chunked")) {
                for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                     size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                    body.write(in.readNBytes(size));
                    line(in);
                }
                line(in);
            } else if (length != null) {
                body.write(in.readNBytes(Integer.parseInt(length)));
            }
            r.body = body.toByteArray();
            return r;
        }

        private static String line(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    int end = sb.length();
                    return end > 0 && sb.charAt(end - 1) == '\r' ? sb.substring(0, end - 1) : sb.toString();
                }
                sb.append((char) c);
            }
            return sb.length() == 0 ? null : sb.toString();
        }
    }

    /** A raw answer (OSS XML, media bytes) or a JSON answer with another status. */
    public static final class Reply {
        int status;
        byte[] body = new byte[0];
        String logText;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(int status, JSON json) {
            Reply r = new Reply();
            r.status = status;
            // the same row may stand twice in one answer: write it out both times, no "$ref"
            r.logText = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
            r.body = r.logText.getBytes(StandardCharsets.UTF_8);
            r.headers.put("Content-Type", "application/json;charset=UTF-8");
            return r;
        }

        static Reply bytes(int status, String contentType, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.body = body;
            if (contentType != null) {
                r.headers.put("Content-Type", contentType);
            }
            return r;
        }
    }
}
