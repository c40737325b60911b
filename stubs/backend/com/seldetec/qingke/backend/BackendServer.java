/*
 * Stand-in for the QingKe app's servers (the member, pano, tongji and cloud domains), for the
 * app's tests and try-out only; nothing else. One small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver, org.json): every answer is computed from the request and the data of
 * stubs/backend/backend-data.json (system property "backend.data"), which is read at start and on
 * reset() and never written; all changes live in memory.
 */
package com.seldetec.qingke.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    public static final int PORT = 18080;

    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    static final int PAGE_SIZE = 10;
    static final Set<String> POST_PATHS = Set.of("/rms/login", "/rms/userSetting/appLang/set",
            "/rms/user/delete", "/qkApp/push/reg", "/qkApp/logout");
    static final String[] REG_PARAMS = {"userSn", "loginName", "regId", "oemType", "systemType",
            "systemVersion", "deviceModel", "deviceSystemLang", "deviceId", "appVersion",
            "downloadFromType"};
    static final Pattern HEAD_IMG = Pattern.compile("/img/head/([^/]+)\\.png");
    static final Pattern DOWNLOAD = Pattern.compile("/download/([^/]+)");
    static final Pattern UPDATE = Pattern.compile("/rms/lives/appVersion/getUpdate/(\\d+)");
    static final Pattern PANO = Pattern.compile("/([^/]+)/([^/]+)\\.html");

    private static BackendServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private JSONObject data;
    private JSONArray pushRegs;

    /** An answer: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object o) { return new Reply(200, JSON, o.toString()); }

        static Reply html(int status, String html) { return new Reply(status, HTML, html); }

        static Reply status(int status, String text) { return new Reply(status, TEXT, text); }
    }

    private BackendServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- API for Java callers ------------------------------------------------------------

    public static synchronized BackendServer start() {
        return start(PORT);
    }

    static synchronized BackendServer start(int port) {
        if (instance == null) {
            try {
                instance = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException("backend stub cannot start on port " + port, e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    /** Reloads the data file, dropping every in-memory change and push registration. */
    public synchronized void reset() {
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend/backend-data.json"));
        try {
            data = new JSONObject(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stub cannot read " + file.toAbsolutePath(), e);
        }
        pushRegs = new JSONArray();
    }

    /** The live in-memory data (tests may read or change it). */
    public synchronized JSONObject data() {
        return data;
    }

    /** The live list of push registrations (changed in place by reg and logout). */
    public synchronized JSONArray pushRegistrations() {
        return pushRegs;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("QingKe backend stub listening on " + server.baseUrl());
    }

    // ---- HTTP plumbing --------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (POST_PATHS.contains(path) && !"POST".equals(ex.getRequestMethod())) {
                reply = Reply.status(405, "POST only");
            } else {
                synchronized (this) {
                    reply = route(path, params);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : reply.body();
        ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private Reply route(String path, Map<String, String> p) {
        switch (path) {
            case "/rms/login": return login(p);
            case "/tencentyun/config/userSig": return userSig(p.get("userId"));
            case "/rms/livesVisitor/list": return visitors(p.get("userSn"), p.get("currentPage"));
            case "/rms/user/shortInfo": return shortInfo(p.get("userSn"), p.get("syslang"));
            case "/rms/pano/lang/list": return Reply.json(langsOf(account(p.get("userSn"))));
            case "/rms/userSetting/appLang/set": return setAppLang(p.get("userSn"), p.get("langCode"));
            case "/rms/user/delete": return deleteUser(p.get("userSn"), p.get("token"));
            case "/qkApp/push/reg": return pushReg(p);
            case "/qkApp/logout": return logout(p.get("userSn"), p.get("loginName"));
            case "/qkApp/push/list": return pushList(p.get("userSn"));
            case "/qingke/user_agreement.html": return page("user_agreement");
            case "/qingke/privacy_policy.html": return page("privacy_policy");
            default: break;
        }
        Matcher m;
        if ((m = HEAD_IMG.matcher(path)).matches()) {
            return headImage(m.group(1));
        }
        if ((m = DOWNLOAD.matcher(path)).matches()) {
            return download(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8));
        }
        if ((m = UPDATE.matcher(path)).matches()) {
            return update(Integer.parseInt(m.group(1)));
        }
        if ((m = PANO.matcher(path)).matches()) {
            return pano(m.group(1), m.group(2), p.get("token"), p.get("syslang"));
        }
        return Reply.status(404, "not found: " + path);
    }

    // ---- data helpers ---------------------------------------------------------------------

    private JSONArray accounts() {
        JSONArray all = data.optJSONArray("accounts");
        return all == null ? new JSONArray() : all;
    }

    /** The account with that field value, skipping deleted accounts; null if none. */
    private JSONObject find(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        JSONArray all = accounts();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (a != null && value.equals(a.optString(field)) && !a.optBoolean("deleted")) {
                return a;
            }
        }
        return null;
    }

    private JSONObject account(String userSn) {
        return find("userSn", userSn);
    }

    /** The main account whose service and languages the account shows (itself for a main one). */
    private JSONObject mainOf(JSONObject a) {
        if (a == null) {
            return null;
        }
        String parent = a.optString("parentUserSn", a.optString("userSn"));
        return parent.equals(a.optString("userSn")) ? a : account(parent);
    }

    private JSONArray langsOf(JSONObject a) {
        JSONObject main = mainOf(a);
        JSONArray langs = main == null ? null : main.optJSONArray("langs");
        return langs == null ? new JSONArray() : langs;
    }

    private boolean hasLang(JSONObject a, String code) {
        JSONArray langs = langsOf(a);
        for (int i = 0; i < langs.length(); i++) {
            if (langs.optJSONObject(i) != null && langs.optJSONObject(i).optString("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private byte[] hmac(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.getString("secret").getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String tokenOf(JSONObject a) {
        return HexFormat.of().formatHex(hmac(a.optString("userSn")));
    }

    private static JSONObject status(int actionStatus) {
        return put(new JSONObject(), "actionStatus", actionStatus);
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- endpoints ------------------------------------------------------------------------

    /** POST /rms/login: type 1 = app login, 2 = re-check of a stored login. */
    private Reply login(Map<String, String> p) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type) || p.get("password") == null) {
            return Reply.json(status(0));
        }
        JSONObject a = find("loginName", p.get("loginName"));
        if (a == null || !a.optString("password").equals(p.get("password"))) {
            return Reply.json(status(0));
        }
        if (!a.optBoolean("enabled", true)) {
            return Reply.json(status(2));
        }
        JSONObject r = status(1);
        put(r, "userSn", a.optString("userSn"));
        put(r, "roomOwnerId", a.optString("roomOwnerId"));
        put(r, "token", tokenOf(a));
        put(r, "appLang", a.optString("appLang"));
        put(r, "parentUserSn", a.optString("parentUserSn"));
        return Reply.json(r);
    }

    /** GET /tencentyun/config/userSig: the IM signature of a user id (hosts and "visitor_" ids). */
    private Reply userSig(String userId) {
        if (userId == null || userId.isEmpty()) {
            return Reply.status(400, "userId required");
        }
        JSONObject r = new JSONObject();
        put(r, "userSig", Base64.getEncoder().encodeToString(hmac("im:" + userId)));
        put(r, "sdkAppId", data.optInt("sdkAppId"));
        return Reply.json(r);
    }

    private Reply visitors(String userSn, String currentPage) {
        JSONObject all = data.optJSONObject("visitors");
        JSONArray rows = all == null || userSn == null ? null : all.optJSONArray(userSn);
        int count = rows == null ? 0 : rows.length();
        int page;
        try {
            page = currentPage == null || currentPage.isEmpty() ? 1 : Integer.parseInt(currentPage);
        } catch (NumberFormatException e) {
            page = 0;
        }
        int totalPage = (count + PAGE_SIZE - 1) / PAGE_SIZE;
        JSONArray list = new JSONArray();
        if (page >= 1 && page <= totalPage) {
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(count, page * PAGE_SIZE); i++) {
                list.put(rows.opt(i));
            }
        }
        JSONObject r = new JSONObject();
        put(r, "currentPage", page);
        put(r, "totalPage", totalPage);
        put(r, "list", list);
        return Reply.json(r);
    }

    private Reply shortInfo(String userSn, String syslang) {
        JSONObject a = account(userSn);
        JSONObject main = mainOf(a);
        if (a == null || main == null) {
            return Reply.status(404, "no such user");
        }
        JSONObject names = main.optJSONObject("serviceName");
        String lang = syslang == null || syslang.isEmpty() ? "zh" : syslang;
        String serviceName = names == null ? "" : names.optString(lang, names.optString("zh"));
        JSONObject r = new JSONObject();
        put(r, "userName", a.optString("userName"));
        put(r, "headImg", baseUrl + "/img/head/" + a.optString("userSn") + ".png");
        put(r, "mobileLoginName", a.optString("mobileLoginName"));
        put(r, "userServiceName", serviceName);
        put(r, "userServiceDate", main.optString("serviceStart") + " ~ " + main.optString("serviceEnd"));
        return Reply.json(r);
    }

    private Reply headImage(String userSn) {
        JSONObject a = account(userSn);
        if (a == null) {
            return Reply.status(404, "no such user");
        }
        Color color;
        try {
            color = Color.decode(a.optString("headColor", "#808080"));
        } catch (NumberFormatException e) {
            color = Color.GRAY;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        java.util.Arrays.fill(pixels, color.getRGB());
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    private Reply setAppLang(String userSn, String langCode) {
        JSONObject a = account(userSn);
        if (a == null || langCode == null || !hasLang(a, langCode)) {
            return Reply.json(status(0));
        }
        put(a, "appLang", langCode);
        return Reply.json(status(1));
    }

    private Reply deleteUser(String userSn, String token) {
        JSONObject a = account(userSn);
        if (a == null || token == null || !token.equals(tokenOf(a))) {
            return Reply.json(status(0));
        }
        put(a, "deleted", true);
        return Reply.json(status(1));
    }

    /** The newest version (latest publishTime) of an app type. */
    private JSONObject newestVersion(int appType) {
        JSONArray all = data.optJSONArray("appVersions");
        JSONObject best = null;
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject v = all.optJSONObject(i);
            if (v != null && v.optInt("appType") == appType && (best == null
                    || v.optString("publishTime").compareTo(best.optString("publishTime")) > 0)) {
                best = v;
            }
        }
        return best;
    }

    private Reply update(int appType) {
        JSONObject v = newestVersion(appType);
        if (v == null) {
            return Reply.json(status(0));
        }
        JSONObject r = status(1);
        put(r, "versionNum", v.optString("versionNum"));
        put(r, "appLocation", baseUrl + "/download/" + v.optString("fileName"));
        return Reply.json(r);
    }

    /** The stand-in bytes of a version's file: `size` bytes seeded by the file name. */
    private Reply download(String fileName) {
        JSONArray all = data.optJSONArray("appVersions");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject v = all.optJSONObject(i);
            if (v != null && fileName.equals(v.optString("fileName"))) {
                byte[] bytes = new byte[Math.max(0, v.optInt("size"))];
                new Random(fileName.hashCode()).nextBytes(bytes);
                return new Reply(200, "application/vnd.android.package-archive", bytes);
            }
        }
        return Reply.status(404, "no such file");
    }

    private Reply pushReg(Map<String, String> p) {
        JSONObject a = find("loginName", p.get("loginName"));
        String regId = p.get("regId");// the push token: where to push
        if (a == null || !a.optString("userSn").equals(p.get("userSn"))
                || regId == null || regId.isEmpty()) {
            return Reply.json(status(0));
        }
        JSONObject reg = new JSONObject();
        for (String key : REG_PARAMS) {
            put(reg, key, p.getOrDefault(key, ""));
        }
        for (int i = pushRegs.length() - 1; i >= 0; i--) {
            if (regId.equals(pushRegs.optJSONObject(i).optString("regId"))) {
                pushRegs.remove(i);
            }
        }
        pushRegs.put(reg);
        return Reply.json(status(1));
    }

    private Reply logout(String userSn, String loginName) {
        int removed = 0;
        for (int i = pushRegs.length() - 1; i >= 0; i--) {
            JSONObject reg = pushRegs.optJSONObject(i);
            if (reg.optString("userSn").equals(userSn) && reg.optString("loginName").equals(loginName)) {
                pushRegs.remove(i);
                removed++;
            }
        }
        return Reply.json(put(status(1), "removed", removed));
    }

    private Reply pushList(String userSn) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < pushRegs.length(); i++) {
            JSONObject reg = pushRegs.optJSONObject(i);
            if (userSn == null || userSn.isEmpty() || reg.optString("userSn").equals(userSn)) {
                out.put(reg);
            }
        }
        return Reply.json(out);
    }

    /** GET /<parentUserSn>/<lang>.html?token=&syslang= : the pano page with the JS bridge calls. */
    private Reply pano(String ownerSn, String lang, String token, String syslang) {
        JSONObject main = account(ownerSn);
        JSONObject user = null;
        JSONArray all = accounts();
        for (int i = 0; token != null && main != null && i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (a != null && !a.optBoolean("deleted") && ownerSn.equals(a.optString("parentUserSn"))
                    && token.equals(tokenOf(a))) {
                user = a;
            }
        }
        if (user == null || !hasLang(main, lang)) {
            return Reply.html(403, head("en", "403")
                    + "<p>403: token or language not valid for this page.</p></body></html>\n");
        }
        String roomId = String.valueOf(main.opt("roomId"));
        return Reply.html(200, head(lang, "Pano " + ownerSn + " (" + lang + ")") + """
                <h1>Pano %s</h1>
                <p id="who">Account %s (%s), language %s, system language %s, room %s. \
                Test backend stand-in page.</p>
                <button id="enter" onclick="AndroidWebView.enterRoom(JSON.stringify({roomId: %s}))">Enter room</button>
                <button id="exit" onclick="AndroidWebView.exitRoom()">Exit room</button>
                <button id="mute" onclick="AndroidWebView.muteLocalAudio('{}')">Mute</button>
                <button id="unmute" onclick="AndroidWebView.unmuteLocalAudio('{}')">Unmute</button>
                <button id="logout" onclick="AndroidWebView.logout()">Log out</button>
                <p><input id="upload" type="file"></p>
                <p>Microphone volume: <span id="volume">0</span></p>
                <script>function updateVolumeByIOSCall(v) {
                  document.getElementById('volume').textContent = String(v); }</script>
                </body></html>
                """.formatted(esc(main.optString("userName")), esc(user.optString("userSn")),
                esc(user.optString("userName")), esc(lang), esc(syslang == null ? "" : syslang),
                esc(roomId), esc(JSONObject.quote(roomId))));
    }

    private static String head(String lang, String title) {
        return "<!DOCTYPE html>\n<html lang=\"" + esc(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body>\n";
    }

    private Reply page(String name) {
        JSONObject pages = data.optJSONObject("pages");
        JSONObject page = pages == null ? null : pages.optJSONObject(name);
        if (page == null) {
            return Reply.status(404, "no such page");
        }
        StringBuilder html = new StringBuilder(head("zh", page.optString("title")))
                .append("<h1>").append(esc(page.optString("title"))).append("</h1>\n");
        JSONArray paragraphs = page.optJSONArray("paragraphs");
        for (int i = 0; paragraphs != null && i < paragraphs.length(); i++) {
            html.append("<p>").append(esc(paragraphs.optString(i))).append("</p>\n");
        }
        return Reply.html(200, html.append("</body></html>\n").toString());
    }
}
