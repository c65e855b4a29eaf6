// Stand-in of the app's backend: a small HTTP server on a loopback port that answers each operation
// (the last path segment, any case) from backend-seed.json, held and changed in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final int PAGE_SIZE = 4;

    interface Op {
        JSONObject answer(Map<String, String> p);
    }

    /** The operations that refuse a token the user's last login replaced: those whose callers look for that answer. */
    static final Set<String> TOKEN_CHECKED = Set.of("getstudyhistorylist", "getmsgsystemlist", "getuserattentionlist",
            "insertuserattention", "deluserattention", "getacteducard", "insertcoursereg", "insertlivereg",
            "insertstudyhistory", "getappcoursefavoriteslist", "insertappcoursefavorites", "delappcoursefavorites",
            "getassesslist", "insertassesslist", "updatemobile", "updateemail", "getappwechatpay",
            "getaccounthistorylist", "getappcourselivereglist", "getappcourselivereglistnot", "delappmsgreceive");

    final Map<String, Op> ops = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Random random = new Random();
    private HttpServer http;
    private String base;
    JSONObject db;

    public BackendServer() {
        ops.put("getsysappinstalldetail", this::version);
        ops.put("gethomepage", this::homePage);
        ops.put("login", this::login);
        ops.put("getyzcode", this::sendCode);
        new SharedOps(this);
        new OfflineOps(this);
        new HomeOps(this);
        new AccountOps(this);
        new MyOps(this);
        new LiveOps(this);
        new CourseOps(this);
    }

    public void start(int port) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            // Every start reads the seed file anew, and all changes the requests make live only in
            // this object, so the data goes back to the seed whenever the server is restarted.
            db = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** A table of the data as the requests have changed it. */
    public synchronized com.alibaba.fastjson.JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    public synchronized void markOrderPaid(String orderId) {
        OfflineOps.paid(this, find("orders", orderId));
    }

    /** Publishes a new version of the app, as the update check reads it. */
    public synchronized void publishVersion(String pversion, boolean forced) {
        JSONObject v = db.getJSONArray("versions").getJSONObject(0);
        v.put("pversion", pversion);
        v.put("pforcetype", String.valueOf(forced));
    }

    public synchronized void addMembershipCard(String cardNo, String password) {
        JSONObject card = new JSONObject();
        card.put("cardNo", cardNo);
        card.put("password", password);
        card.put("used", false);
        db.getJSONArray("cards").add(card);
    }

    /** A card whose membership lasts the given hours from its activation. */
    public synchronized void addMembershipCard(String cardNo, String password, int hours) {
        addMembershipCard(cardNo, password);
        db.getJSONArray("cards").getJSONObject(db.getJSONArray("cards").size() - 1).put("hours", hours);
    }

    /** Moves a live course to start and end the given seconds from now (the seed's own times are fixed dates). */
    public synchronized void moveLive(int courseId, long startsIn, long endsIn) {
        LiveOps.move(find("courses", courseId), startsIn, endsIn);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            send(ex, fileBytes(path.substring(7)));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        Op op = ops.get(name);
        if (op == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        String userId = userId(p);
        JSONObject answer;
        if (userId != null && TOKEN_CHECKED.contains(name) && !tokenOk(userId, p.get("token"))) {
            answer = result(false, "token无效或已过期");
        } else {
            answer = op.answer(p);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(ex, JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
    }

    /** The user a request names, under whichever name its caller sends. */
    static String userId(Map<String, String> p) {
        for (String key : new String[] {"user_id", "userid", "userId"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) return p.get(key);
        }
        return null;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The media, pages and update package the answers point at: a few KB made from the name. */
    private static byte[] fileBytes(String name) {
        if (name.endsWith(".html")) return ("<html><body><h1>" + name + "</h1></body></html>").getBytes(UTF_8);
        byte[] b = new byte[4096];
        byte[] n = name.getBytes(UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = n[i % n.length];
        return b;
    }

    private boolean tokenOk(String userId, String token) {
        JSONObject user = find("users", userId);
        return user != null && token != null && token.equals(user.getString("token"));
    }

    JSONObject find(String table, Object id) {
        for (Object o : db.getJSONArray(table)) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(String.valueOf(id))) return (JSONObject) o;
        }
        return null;
    }

    /** The rows of a table that belong to the user (any user when none is given), and to the course when one is given. */
    List<JSONObject> rows(String table, String userId, String courseId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) {
            JSONObject r = (JSONObject) o;
            if ((userId == null || userId.equals(r.getString("userId")))
                    && (courseId == null || courseId.equals(r.getString("courseId")))) list.add(r);
        }
        return list;
    }

    JSONObject userByPhone(String phone) {
        for (Object o : db.getJSONArray("users")) {
            if (((JSONObject) o).getString("mobile").equals(phone)) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject result(boolean ok, String message) {
        JSONObject a = new JSONObject();
        a.put("result", String.valueOf(ok));
        a.put("message", message);
        return a;
    }

    static JSONObject page(List<?> items) {
        JSONObject d = new JSONObject();
        d.put("page", items);
        return d;
    }

    /** Page `start` (from 1) of a list. */
    static List<Object> slice(List<?> all, String start) {
        int s = start == null || start.isEmpty() ? 1 : Integer.parseInt(start);
        int from = Math.min(all.size(), (s - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    String abs(String path) {
        return path.isEmpty() ? path : base + path;
    }

    /** A course as the lists show it: its teacher and subject inside, its sections left out. */
    JSONObject course(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        v.remove("sections");
        v.put("eduTeacher", find("teachers", c.get("teacherId")));
        v.put("sysSubject", find("subjects", c.get("subjectId")));
        return v;
    }

    List<Object> courses(String sellType) {
        List<Object> list = new ArrayList<>();
        for (Object o : db.getJSONArray("courses")) {
            if (sellType.equals(((JSONObject) o).getString("sellType"))) list.add(course((JSONObject) o));
        }
        return list;
    }

    private JSONObject version(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Object o : db.getJSONArray("versions")) {
            JSONObject v = (JSONObject) ((JSONObject) o).clone();
            v.put("pinstallurl", abs(v.getString("pinstallurl")));
            list.add(v);
        }
        JSONObject a = result(true, "");
        a.put("data", page(list));
        return a;
    }

    private JSONObject homePage(Map<String, String> p) {
        List<Object> banners = new ArrayList<>();
        for (Object o : db.getJSONArray("banners")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.put("linkAddress", abs(b.getString("linkAddress")));
            banners.add(b);
        }
        JSONObject a = result(true, "");
        a.put("bannerData", page(banners));
        a.put("noticeData", page(slice(db.getJSONArray("notices"), null)));
        a.put("liveData", page(slice(courses("LIVE"), null)));
        a.put("videoData", page(slice(courses("COURSE"), null)));
        a.put("teacherData", page(slice(db.getJSONArray("teachers"), null)));
        return a;
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject user = userByPhone(p.get("phone"));
        if (user == null) return result(false, "该用户不存在");
        boolean dynamic = "dt".equals(p.get("flag"));
        String given = p.get(dynamic ? "randnum" : "pwd");
        if (dynamic ? !codeOk(p.get("phone"), given) : !user.getString("password").equals(given)) {
            return result(false, dynamic ? "验证码错误" : "密码错误");
        }
        user.put("token", UUID.randomUUID().toString());
        JSONObject a = result(true, "登录成功");
        a.put("data", user);
        return a;
    }

    private JSONObject sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (userByPhone(phone) == null) return result(false, "该手机号未注册");
        return issueCode(phone);
    }

    JSONObject issueCode(String phone) {
        // The six-digit code is only stored here with its time and is never sent anywhere,
        // although the answer reports it as sent; a test gets the code from smsCode instead.
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        codeTimes.put(phone, System.currentTimeMillis());
        return result(true, "验证码已发送");
    }

    /** The phone's last code, unused and at most 5 minutes old; a code serves once. */
    boolean codeOk(String phone, String given) {
        Long at = codeTimes.get(phone);
        if (given == null || !given.equals(codes.get(phone)) || at == null || System.currentTimeMillis() - at > 5 * 60 * 1000) {
            return false;
        }
        codes.remove(phone);
        return true;
    }
}
