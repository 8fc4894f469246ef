// Stand-in for the app's HTTP server (which can't be had): JDK HttpServer on 127.0.0.1:80, JSON by fastjson, data in memory.
package babyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The core: server, routing table, parameters (form and multipart), the {"code","msg","data"} answer,
 * the accesstoken check and the in-memory store. Handler groups register their routes in routes().
 */
public final class BabyServer {
    static final String HOST = "http://pay.kidapp.example";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: answers a negative code with its message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A handler's answer with its own code or message. */
    static final class Ans {
        final int code;
        final String msg;
        final Object data;

        Ans(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A non-JSON answer: a page, an image, a file. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path;
        JSONObject user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String uid() {
            return user.getString("uid");
        }
    }

    private static HttpServer server;
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Map<String, Handler> prefixes = new HashMap<>();
    private static final Set<String> open = new HashSet<>();
    private static final Map<String, Integer> ids = new HashMap<>();
    private static String seedText;
    static JSONObject db;
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> vcodes = new HashMap<>();

    private BabyServer() {
    }

    /** Starts the server once per JVM, with the seed data; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            seedText = new String(Files.readAllBytes(Paths.get("stubs/babyserver/seed.json")), StandardCharsets.UTF_8);
            reset();
            prefix("/files/", r -> {
                byte[] b = files.get(r.path);
                if (b == null) {
                    throw fail("文件不存在");
                }
                return new Raw(r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", b);
            });
            prefix("/img/", BabyServer::placeholder);
            Accounts.routes();
            School.routes();
            Circle.routes();
            Shop.routes();
            // Listens where the hosts file points the app's host names (127.0.0.1 in stubs/hosts).
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("pay.kidapp.example"), 80), 0);
            server.createContext("/", BabyServer::serve);
            // Started from a daemon thread, so the dispatcher is a daemon and the JVM can end without a stop.
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the seed state: users, records, uploaded files and SMS codes are gone. */
    public static synchronized void reset() {
        db = JSON.parseObject(seedText);
        ids.clear();
        files.clear();
        vcodes.clear();
    }

    /** The last SMS code sent to a mobile number, or null. */
    public static synchronized String lastVcode(String mobile) {
        return vcodes.get(mobile);
    }

    /** The live records of one table (users, schools, topics, orders, ...), as the server holds them. */
    public static synchronized JSONArray table(String name) {
        return t(name);
    }

    /** The chat cloud's group of a class (its group_id): the class's accepted members. */
    public static synchronized Set<String> groupMembers(String groupId) {
        Set<String> out = new HashSet<>();
        JSONObject c = get("classes", "group_id", groupId);
        for (JSONObject m : c == null ? new ArrayList<JSONObject>() : all("members", "cid", c.getString("cid"), "status", "1")) {
            out.add(m.getString("uid"));
        }
        return out;
    }

    static void route(String path, Handler h) {
        routes.put(path, h);
    }

    static void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** Serves every path under the prefix (ending in "/"), without login. */
    static void prefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    /** Seed images: a plain square, its colour taken from the name. */
    private static Raw placeholder(Req r) throws IOException {
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((r.path.hashCode() & 0xff) / 255f, 0.5f, 0.85f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery(), r);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r);
            }
            Object out;
            synchronized (BabyServer.class) {
                out = answer(r);
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(200, raw.body.length);
            ex.getResponseBody().write(raw.body);
        } finally {
            ex.close();
        }
    }

    private static Object answer(Req r) {
        Handler h = routes.get(r.path);
        boolean isOpen = open.contains(r.path);
        if (h == null) {
            int slash = r.path.indexOf('/', 1);
            h = slash < 0 ? null : prefixes.get(r.path.substring(0, slash + 1));
            isOpen = true;
        }
        if (h == null) {
            return null;
        }
        r.user = get("users", "uid", r.s("uid"));
        if (r.user != null && (r.s("accesstoken").isEmpty() || !r.s("accesstoken").equals(r.user.getString("accesstoken")))) {
            r.user = null;
        }
        if (r.user == null && !isOpen) {
            return result(-100, "登录已失效，请重新登录", null);
        }
        try {
            Object data = h.handle(r);
            if (data instanceof Raw) {
                return data;
            }
            if (data instanceof Ans) {
                Ans a = (Ans) data;
                return result(a.code, a.msg, a.data);
            }
            return result(0, "操作成功", data);
        } catch (Fail f) {
            return result(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return result(-1, "服务器错误:" + e, null);
        }
    }

    private static JSONObject result(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, gap, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher m = NAME.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) {
                    r.files.put(m.group(1), data);
                } else {
                    r.p.put(m.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the store ----

    static JSONArray t(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    /** Adds a record to a table, giving it the next id under idKey. */
    static JSONObject add(String table, String idKey, JSONObject rec) {
        Integer n = ids.get(table);
        if (n == null) {
            n = 0;
            for (Object o : t(table)) {
                n = Math.max(n, num(((JSONObject) o).getString(idKey)));
            }
        }
        ids.put(table, ++n);
        rec.put(idKey, String.valueOf(n));
        t(table).add(rec);
        return rec;
    }

    /** Records whose fields equal the given key/value pairs (compared as text), in insertion order. */
    static List<JSONObject> all(String table, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : t(table)) {
            JSONObject rec = (JSONObject) o;
            boolean match = true;
            for (int i = 0; i < kv.length && match; i += 2) {
                match = String.valueOf(rec.get((String) kv[i])).equals(String.valueOf(kv[i + 1]));
            }
            if (match) {
                out.add(rec);
            }
        }
        return out;
    }

    static JSONObject get(String table, Object... kv) {
        List<JSONObject> l = all(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static JSONObject need(String table, String what, Object... kv) {
        JSONObject rec = get(table, kv);
        if (rec == null) {
            throw fail(what + "不存在");
        }
        return rec;
    }

    static int del(String table, Object... kv) {
        List<JSONObject> l = all(table, kv);
        t(table).removeAll(l);
        return l.size();
    }

    static JSONObject user(String uid) {
        return get("users", "uid", uid);
    }

    /**
     * Pushes a message of a kind (the fields the app's push receiver reads) through the push service to each user
     * of to (uids, or rows with a uid) but the sender, once each, whose client id the app sent.
     */
    static void push(String from, Collection<?> to, int kind, String text, int count, String ref) {
        String payload = JSON.toJSONString(obj("text", text, "type", String.valueOf(kind), "count", String.valueOf(count), "obj", ref));
        Set<String> done = new HashSet<>(Collections.singleton(from));
        for (Object o : to) {
            JSONObject u = user(o instanceof JSONObject ? ((JSONObject) o).getString("uid") : (String) o);
            if (u != null && done.add(u.getString("uid")) && !or(u.getString("clientid"), "").isEmpty()) {
                PushManager.getInstance().pushToClient(u.getString("clientid"), payload);
            }
        }
    }

    // ---- small helpers ----

    static Fail fail(String msg) {
        return new Fail(-1, msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Collection<?> c) {
        return new JSONArray(new ArrayList<>(c));
    }

    static <T> List<T> newest(List<T> l) {
        Collections.reverse(l);
        return l;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String or(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    /** Page number paging: pages 0 and 1 are both the first page. */
    static <T> List<T> pageNo(List<T> l, String page, int size) {
        int n = size > 0 ? size : 10;
        int from = Math.min(l.size(), Math.max(0, num(page) - 1) * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    /** Id-tag paging: "0" is the first page, otherwise the records after the one with that id. */
    static List<JSONObject> after(List<JSONObject> l, String idKey, String tag, int size) {
        int from = 0;
        for (int k = 0; k < l.size(); k++) {
            if (l.get(k).getString(idKey).equals(tag)) {
                from = k + 1;
            }
        }
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + (size > 0 ? size : 10))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String secs() {
        return String.valueOf(new Date().getTime() / 1000);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps uploaded bytes and gives the URL that serves them back. */
    static String saveFile(byte[] b, String ext) {
        String path = "/files/" + (files.size() + 1) + "." + ext;
        files.put(path, b);
        return HOST + path;
    }

    /** An image posted as Base64 text becomes a served file; a URL stays as it is. */
    static String img(String base64) {
        if (base64 == null || base64.isEmpty() || base64.startsWith("http")) {
            return base64 == null ? "" : base64;
        }
        return saveFile(Base64.getMimeDecoder().decode(base64), "jpg");
    }
}
