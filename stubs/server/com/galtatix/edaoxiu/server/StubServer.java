/*
 * Stand-in for the app's own server (not to be had here): a small HTTP server on 127.0.0.1 that
 * does the server's work on an in-memory state seeded from stubs/server/data.json.
 */
package com.galtatix.edaoxiu.server;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Each request is POST /Module/action with the form field "params" (Base64 of a JSON object that
 * carries "sign"). The sign is md5(module + action + token); the session whose token gives it is
 * the caller; with none, the caller is not logged in. Each area registers its actions in its own class.
 */
public class StubServer {

    /** What an area of the app needs from the server. */
    public interface Endpoints {
        void register(StubServer server);
    }

    /** One action: gets the call, answers an object that Gson writes as the JSON reply. */
    public interface Action {
        Object handle(Call call) throws Exception;
    }

    /** One request as the action sees it. */
    public static class Call {
        public final String module;
        public final String action;
        /** The decoded JSON body (empty for a GET). */
        public final JsonObject p;
        /** The logged-in user, or null. */
        public final JsonObject user;
        /** Multipart file parts by field name (upload only). */
        public final Map<String, byte[]> files;

        Call(String module, String action, JsonObject p, JsonObject user, Map<String, byte[]> files) {
            this.module = module;
            this.action = action;
            this.p = p;
            this.user = user;
            this.files = files;
        }

        public String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    /** The whole state: one JSON object of named tables (arrays of records). */
    public final JsonObject db;
    /** token -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** sid -> {mobile, code} */
    private final Map<String, String[]> sms = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public StubServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new CommonApi().register(this);
        for (Endpoints area : new Endpoints[]{new FindApi(), new LoginApi(), new TechApi(), new EnterpriseApi(),
                new OrderingApi(), new OrderApi(), new ShopApi(), new LeaseApi(), new MineApi(), new WalletApi()}) {
            area.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("server stand-in at " + server.url());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL, as Con.BASE_URL takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void on(String module, String action, Action handler) {
        actions.put(module + "/" + action, handler);
    }

    // ---- state helpers -------------------------------------------------------------------

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** First record of the table whose key has that value (compared as text), or null. */
    public synchronized JsonObject find(String name, String key, Object value) {
        for (JsonObject o : rows(name)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Adds the record with the next free id and returns that id. */
    public synchronized int insert(String name, JsonObject record) {
        int id = 0;
        for (JsonObject o : rows(name)) {
            id = Math.max(id, o.get("id").getAsInt());
        }
        record.addProperty("id", id + 1);
        table(name).add(record);
        return id + 1;
    }

    public synchronized boolean delete(String name, JsonObject record) {
        return table(name).remove(record);
    }

    /** Page p (from 1) of size n of the list. */
    public static <T> List<T> page(List<T> list, int p, int n) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * n);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    public static final java.util.regex.Pattern MOBILE = java.util.regex.Pattern.compile("^1[3-9]\\d{9}$");

    /** The server's zone: every time it writes or reads as text is in it. */
    public static final java.util.TimeZone ZONE = java.util.TimeZone.getTimeZone("Asia/Shanghai");

    /** The server's one date format: the pattern in the server's zone. */
    public static java.text.SimpleDateFormat format(String pattern) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
        f.setTimeZone(ZONE);
        return f;
    }

    /** A Unix time (seconds) as yyyy-MM-dd. */
    public static String date(long seconds) {
        return format("yyyy-MM-dd").format(new java.util.Date(seconds * 1000L));
    }

    /** A Unix time (seconds) as yyyy-MM-dd HH:mm; none (0) as "". */
    public static String time(long seconds) {
        return seconds <= 0 ? "" : format("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000L));
    }

    /** Money with two decimals. */
    public static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ---- answers ---------------------------------------------------------------------------

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** Answer for a call that needs a logged-in user and has none. */
    public static Map<String, Object> notLoggedIn() {
        return fail(-1, "请先登录");
    }

    // ---- sessions, SMS and files -----------------------------------------------------------

    /** Opens a session for the user and returns its token, as a login answers it. */
    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("id").getAsInt());
        return token;
    }

    /** Makes a code for the mobile, prints it (the SMS gateway's part) and returns the sid. */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        sms.put(sid, new String[]{mobile, code});
        System.out.println("SMS to " + mobile + ": " + code);
        return sid;
    }

    /** The last code sent to the mobile, as the phone would show it. */
    public synchronized String smsCode(String mobile) {
        String code = null;
        for (String[] m : sms.values()) {
            if (m[0].equals(mobile)) {
                code = m[1];
            }
        }
        return code;
    }

    /** True when the sid was sent to that mobile with that code; a right code is used up. */
    public synchronized boolean checkSms(String sid, String mobile, String code) {
        String[] m = sid == null ? null : sms.get(sid);
        if (m == null || !m[0].equals(mobile) || !m[1].equals(code)) {
            return false;
        }
        sms.remove(sid);
        return true;
    }

    public synchronized String storeFile(String name, byte[] data) {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_" + name;
        uploads.put(key, data);
        return url() + "file/" + key;
    }

    public synchronized byte[] file(String url) {
        return uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    // ---- HTTP ------------------------------------------------------------------------------

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/file/")) {
                byte[] data = uploads.get(path.substring(6));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/jpeg");
                return;
            }
            String[] parts = path.substring(1).split("/");
            Action handler = parts.length == 2 ? actions.get(parts[0] + "/" + parts[1]) : null;
            if (handler == null) {
                send(ex, 404, "{\"code\":0,\"msg\":\"no such action\"}".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            JsonObject p = form.containsKey("params")
                    ? JsonParser.parseString(new String(Base64.getDecoder().decode(form.get("params")), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            Object answer;
            synchronized (this) {
                // no session gives the sign (logged out, or logged in elsewhere): not logged in
                String sign = p.has("sign") ? p.get("sign").getAsString() : "";
                JsonObject user = null;
                for (Map.Entry<String, Integer> s : sessions.entrySet()) {
                    if (sign.equals(md5(parts[0] + parts[1] + s.getKey()))) {
                        user = find("users", "id", s.getValue());
                    }
                }
                answer = handler.handle(new Call(parts[0], parts[1], p, user, files));
            }
            send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, ("{\"code\":0,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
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

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
