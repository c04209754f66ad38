/* Replacement for the app's server (https://www.shop.example/api.php) and for Google Directions: state in memory, seeded from seed.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final int PAGE_SIZE = 10;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private JsonObject state;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String lastCaptcha;
    private int uploadCount;
    /**
     * For tests: the HTTP status api calls get (200 answers them), or 0 to drop them unanswered as a
     * lost connection does. Api calls are answered under the server's lock, so a test holding it holds
     * every reply.
     */
    public volatile int status = 200;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        reset();
    }

    /** Back to the seeded state: sessions, codes and uploads are forgotten. */
    public synchronized void reset() {
        tokens.clear();
        smsCodes.clear();
        captchas.clear();
        uploads.clear();
        lastCaptcha = null;
        uploadCount = 0;
        status = 200;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("@/", baseUrl());
            state = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long now = now();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject d = state.getAsJsonObject("defaults").getAsJsonObject(str(o, "from"));
            for (Map.Entry<String, JsonElement> f : d.entrySet()) {
                if (!o.has(f.getKey())) {
                    o.add(f.getKey(), f.getValue());
                }
            }
            ago(o, "dateline", now);
            ago(o, "finish_time", now);
            ago(o, "cui_time", now);
            if (o.has("paidan_in")) {
                o.addProperty("paidan_ltime", String.valueOf(now + o.remove("paidan_in").getAsLong()));
            }
        }
        for (String list : new String[]{"messages", "comments"}) {
            for (JsonElement e : state.getAsJsonArray(list)) {
                ago(e.getAsJsonObject(), "dateline", now);
                ago(e.getAsJsonObject(), "reply_time", now);
            }
        }
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend running at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String captchaCode() {
        return lastCaptcha;
    }

    /** The live state (accounts, orders, messages, comments, banks, cities, version). */
    public JsonObject state() {
        return state;
    }

    public synchronized JsonObject order(String orderId) {
        return find("orders", "order_id", orderId);
    }

    /** The seeded rider's account (the first one). */
    public synchronized JsonObject account() {
        return state.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            MultipartForm form = new MultipartForm(ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            if (path.equals("/api.php") && "magic/verify".equals(form.fields.get("API"))) {
                captcha(ex);
            } else if (path.equals("/api.php")) {
                JsonObject reply = null;
                int answer;
                synchronized (this) {
                    answer = status;
                    if (answer == 200) {
                        reply = api(form, session(ex.getRequestHeaders().getFirst("Cookie")));
                    }
                }
                if (answer == 0) {
                    ex.close();
                } else if (reply == null) {
                    send(ex, answer, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/maps/api/directions/json")) {
                send(ex, 200, "application/json; charset=utf-8", directions(form.fields).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                byte[] up;
                synchronized (this) {
                    up = uploads.get(path);
                }
                send(ex, 200, up != null && up.length > 0 && up[0] == (byte) 0xFF ? "image/jpeg" : "image/png",
                        up != null ? up : png(path));
            } else if (path.equals("/log")) {
                JsonObject o = order(form.fields.get("order_id"));
                String body = "<html><meta charset=\"utf-8\"><body><h3>订单 " + (o == null ? "" : str(o, "order_id"))
                        + "</h3><p>" + (o == null ? "订单不存在" : label(o)) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(MultipartForm form, String session) {
        String name = form.fields.getOrDefault("API", "");
        JsonObject d = new JsonObject();
        String raw = form.fields.getOrDefault("data", "").trim();
        if (raw.startsWith("{")) {
            try {
                d = new JsonParser().parse(raw).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // unreadable data counts as empty
            }
        }
        if (name.equals("magic/appver")) {
            return ok(state.getAsJsonObject("version"));
        } else if (name.equals("magic/sendsms")) {
            return sendSms(d, session);
        } else if (name.equals("staff/data/city")) {
            return ok(state.getAsJsonArray("cities"));
        } else if (name.equals("staff/entry/login")) {
            JsonObject a = find("accounts", "mobile", str(d, "mobile"));
            if (a == null || !str(a, "passwd").equals(str(d, "passwd"))) {
                return fail("手机号或密码错误");
            }
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            tokens.put(token, str(a, "staff_id"));
            if (!str(d, "register_id").isEmpty()) {
                a.addProperty("register_id", str(d, "register_id"));
            }
            JsonObject v = accountView(a);
            v.addProperty("token", token);
            return ok(v);
        } else if (name.equals("staff/entry/combine")) {
            return register(d);
        } else if (name.equals("staff/entry/forgot")) {
            JsonObject a = find("accounts", "mobile", str(d, "mobile"));
            if (a == null) {
                return fail("该手机号未注册");
            } else if (!smsOk(d)) {
                return fail("短信验证码错误");
            } else if (str(d, "passwd").isEmpty()) {
                return fail("密码不能为空");
            }
            a.addProperty("passwd", str(d, "passwd"));
            return ok(new JsonObject());
        }
        String staffId = tokens.get(form.fields.getOrDefault("TOKEN", ""));
        JsonObject me = staffId == null ? null : find("accounts", "staff_id", staffId);
        if (me == null) {
            return reply("101", "登录已失效，请重新登录", new JsonObject());
        }
        if (name.startsWith("staff/account/")) {
            return account(name.substring(14), d, me, form.files);
        } else if (name.equals("staff/entry/logout")) {
            tokens.remove(form.fields.get("TOKEN"));
            return ok(new JsonObject());
        } else if (name.equals("staff/mesg/items")) {
            List<JsonObject> all = list(state.getAsJsonArray("messages"));
            all.sort((a, b) -> Long.compare((long) num(b, "dateline"), (long) num(a, "dateline")));
            return ok(page(all, d, null));
        } else if (name.equals("staff/mesg/read")) {
            for (String id : str(d, "msg_id").split(",")) {
                JsonObject m = find("messages", "msg_id", id.trim());
                if (m != null) {
                    m.addProperty("is_read", "1");
                }
            }
            return ok(new JsonObject());
        } else if (name.startsWith("staff/comment/")) {
            JsonObject c = find("comments", "comment_id", str(d, "comment_id"));
            if (c == null) {
                return fail("评论不存在");
            } else if (name.endsWith("/detail")) {
                return ok(c);
            } else if (!name.endsWith("/reply") || str(d, "reply").isEmpty()) {
                return fail("回复内容不能为空");
            }
            c.addProperty("reply", str(d, "reply"));
            c.addProperty("reply_time", String.valueOf(now()));
            return ok(new JsonObject());
        } else if (name.equals("staff/tongji/amount") || name.equals("staff/tongji/order")) {
            return ok(stats(name.endsWith("amount"), staffId));
        } else if (name.equals("staff/paotui/order/index") || name.equals("staff/house/order")
                || name.equals("staff/weixiu/order")) {
            return ok(orders(d, staffId));
        } else if (name.startsWith("staff/paotui/order/") || name.startsWith("staff/waimai/order/")) {
            return orderAction(name.substring(name.lastIndexOf('/') + 1), name.contains("/waimai/"), d, me);
        }
        return fail("未知接口");
    }

    private JsonObject sendSms(JsonObject d, String session) {
        String mobile = str(d, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String want = session != null && captchas.containsKey(session) ? captchas.get(session) : lastCaptcha;
        JsonObject data = new JsonObject();
        if (want == null || !want.equalsIgnoreCase(str(d, "img_code"))) {
            data.addProperty("sms_code", "1");
            return ok(data);
        }
        captchas.remove(session);
        lastCaptcha = null;
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        data.addProperty("sms_code", "0");
        return ok(data);
    }

    private boolean smsOk(JsonObject d) {
        String code = smsCodes.get(str(d, "mobile"));
        return code != null && code.equals(str(d, "sms_code"));
    }

    private JsonObject register(JsonObject d) {
        if (find("accounts", "mobile", str(d, "mobile")) != null) {
            return fail("该手机号已注册");
        } else if (!smsOk(d)) {
            return fail("短信验证码错误");
        } else if (str(d, "passwd").isEmpty() || str(d, "uname").isEmpty()) {
            return fail("请填写完整资料");
        }
        JsonArray accounts = state.getAsJsonArray("accounts");
        JsonObject a = new JsonParser().parse(accounts.get(0).toString()).getAsJsonObject();
        a.addProperty("staff_id", String.valueOf(1 + accounts.size()));
        a.addProperty("name", str(d, "uname"));
        a.addProperty("mobile", str(d, "mobile"));
        a.addProperty("passwd", str(d, "passwd"));
        a.addProperty("from", str(d, "from").isEmpty() ? "paotui" : str(d, "from"));
        a.addProperty("city_id", str(d, "city_id"));
        a.addProperty("face", "");
        a.addProperty("intro", "");
        a.addProperty("sex", "0");
        a.addProperty("status", "0");
        a.addProperty("register_id", "");
        a.remove("verify_photo");
        a.getAsJsonObject("verify").addProperty("verify", "3");
        for (String k : new String[]{"account_name", "account_title", "account_number", "account_value"}) {
            a.getAsJsonObject("account_info").addProperty(k, "");
        }
        accounts.add(a);
        return ok(new JsonObject());
    }

    private JsonObject account(String what, JsonObject d, JsonObject me, Map<String, byte[]> files) {
        switch (what) {
            case "index":
                return ok(accountView(me));
            case "sex":
            case "set_status":
                String field = what.equals("sex") ? "sex" : "status";
                String v = str(d, field);
                if (!(what.equals("sex") ? v.matches("[12]") : v.matches("[01]"))) {
                    return fail("参数错误");
                }
                me.addProperty(field, v);
                return ok(new JsonObject());
            case "update_name":
            case "update_intro":
                String key = what.substring(7);
                if (str(d, key).trim().isEmpty()) {
                    return fail("内容不能为空");
                }
                me.addProperty(key, str(d, key).trim());
                return ok(new JsonObject());
            case "update_mobile":
                JsonObject other = find("accounts", "mobile", str(d, "mobile"));
                if (other != null && other != me) {
                    return fail("该手机号已被使用");
                } else if (!smsOk(d)) {
                    return fail("短信验证码错误");
                }
                me.addProperty("mobile", str(d, "mobile"));
                return ok(new JsonObject());
            case "update_face":
            case "verify":
                byte[] file = files.get(what.equals("verify") ? "photo" : "face");
                if (file == null || file.length == 0) {
                    return fail("请上传图片");
                }
                String path = "/img/up/" + (++uploadCount);
                uploads.put(path, file);
                if (what.equals("verify")) {
                    me.addProperty("verify_photo", baseUrl() + path.substring(1));
                    me.getAsJsonObject("verify").addProperty("verify", "0");
                } else {
                    me.addProperty("face", baseUrl() + path.substring(1));
                }
                return ok(new JsonObject());
            case "account_set":
                if (!d.has("account")) {
                    JsonObject data = new JsonObject();
                    data.add("items", state.getAsJsonArray("banks"));
                    return ok(data);
                } else if (str(d, "account_name").isEmpty() || str(d, "account").isEmpty()
                        || str(d, "account_title").isEmpty()) {
                    return fail("资料填写不完整");
                }
                JsonObject info = me.getAsJsonObject("account_info");
                info.addProperty("account_name", str(d, "account_name"));
                info.addProperty("account_number", str(d, "account"));
                info.addProperty("account_title", str(d, "account_title"));
                info.addProperty("account_value", str(d, "account_type"));
                return ok(new JsonObject());
            default:
                return fail("未知接口");
        }
    }

    private JsonObject accountView(JsonObject a) {
        JsonObject v = new JsonParser().parse(a.toString()).getAsJsonObject();
        v.remove("passwd");
        return v;
    }

    /** List status 1 = to grab, 2 = to pick up / deliver, 3 = delivering, 4 = completed, 5 = abnormal. */
    private boolean inList(JsonObject o, int status, String staffId) {
        String s = str(o, "order_status");
        boolean mine = str(o, "staff_id").equals(staffId);
        switch (status) {
            case 1: return s.equals("0") && str(o, "staff_id").equals("0");
            case 2: return mine && (s.equals("1") || s.equals("2"));
            case 3: return mine && s.equals("3");
            case 4: return mine && s.equals("8");
            case 5: return mine && s.equals("-1");
            default: return false;
        }
    }

    private JsonObject orders(JsonObject d, String staffId) {
        int status = (int) num(d, "status");
        List<JsonObject> found = new ArrayList<>();
        long now = now();
        for (JsonObject o : list(state.getAsJsonArray("orders"))) {
            if (!inList(o, status, staffId)) {
                continue;
            }
            if (status >= 4) {
                long t = eventTime(o) * 1000;
                String day = new SimpleDateFormat("yyyy-M-d", Locale.US).format(new Date(t));
                long days = "month".equals(str(d, "pay_time")) ? 30 : "week".equals(str(d, "pay_time")) ? 7 : 0;
                if (!str(d, "time").isEmpty() && !str(d, "time").equals(day)
                        || !str(d, "so").isEmpty() && !str(o, "order_id").contains(str(d, "so"))
                        || days > 0 && t < startOfDay(now - (days - 1) * 86400) * 1000
                        || d.has("bg_time") && (t < num(d, "bg_time") || t >= num(d, "end_time"))) {
                    continue;
                }
            }
            found.add(view(o, staffId));
        }
        found.sort((a, b) -> Long.compare(status >= 4 ? eventTime(b) : (long) num(b, "dateline"),
                status >= 4 ? eventTime(a) : (long) num(a, "dateline")));
        JsonObject count = new JsonObject();
        String[] keys = {"wait_qiang", "wait_pei", "wait_complete"};
        for (int i = 0; i < 3; i++) {
            int n = 0;
            for (JsonObject o : list(state.getAsJsonArray("orders"))) {
                n += inList(o, i + 1, staffId) ? 1 : 0;
            }
            count.addProperty(keys[i], String.valueOf(n));
        }
        return page(found, d, count);
    }

    private JsonObject page(List<JsonObject> all, JsonObject d, JsonObject countObj) {
        int p = Math.max(1, (int) num(d, "page"));
        JsonArray items = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(all.size(), p * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total_count", String.valueOf(all.size()));
        if (countObj != null) {
            data.add("count_obj", countObj);
        }
        return data;
    }

    private JsonObject orderAction(String action, boolean waimaiApi, JsonObject d, JsonObject me) {
        JsonObject o = find("orders", "order_id", str(d, "order_id"));
        if (o == null) {
            return fail("订单不存在");
        }
        String id = str(me, "staff_id");
        String s = str(o, "order_status");
        boolean mine = str(o, "staff_id").equals(id);
        boolean waimai = str(o, "from").equals("waimai");
        JsonObject data = new JsonObject();
        data.addProperty("order_id", str(o, "order_id"));
        switch (action) {
            case "detail":
                return ok(view(o, id));
            case "allroute":
                JsonArray items = new JsonArray();
                for (JsonObject x : list(state.getAsJsonArray("orders"))) {
                    if (x == o || inList(x, 2, id) || inList(x, 3, id)) {
                        items.add(view(x, id));
                    }
                }
                data.add("items", items);
                return ok(data);
            case "qiang":
                if (!inList(o, 1, id)) {
                    return fail("该订单已被抢或已取消");
                }
                o.addProperty("staff_id", id);
                o.addProperty("order_status", "1");
                o.addProperty("is_paidan", "0");
                return ok(data);
            case "cancel":
                if (!(inList(o, 1, id) || inList(o, 2, id))) {
                    return fail("当前订单状态不能弃单");
                }
                o.addProperty("staff_id", "0");
                o.addProperty("order_status", "0");
                o.addProperty("is_paidan", "0");
                return ok(data);
            case "transfer":
                if (!mine || !(s.equals("1") || s.equals("2"))) {
                    return fail("当前订单状态不能转单");
                } else if ("2".equals(str(o, "aide_order_status"))) {
                    return fail("订单正在转单中");
                }
                o.addProperty("aide_order_status", "2");
                o.addProperty("transfer_reason", str(d, "reason"));
                return ok(data);
            case "toshop":
                if (!waimai || !mine || !s.equals("1")) {
                    return fail("当前订单状态不能到店");
                }
                o.addProperty("order_status", "2");
                return ok(data);
            case "pei":
            case "startwork":
                if (!mine || !(s.equals("1") || s.equals("2"))) {
                    return fail("当前订单状态不能开始配送");
                } else if (waimai && "2".equals(str(o, "aide_order_status"))) {
                    return fail("订单正在转单中");
                }
                o.addProperty("order_status", "3");
                return ok(data);
            case "finished":
            case "finshed":
                if (!mine || !s.equals("3")) {
                    return fail("当前订单状态不能完成");
                }
                if (d.has("lat") && num(d, "lat") != 0) {
                    me.addProperty("lat", num(d, "lat"));
                    me.addProperty("lng", num(d, "lng"));
                }
                if (waimaiApi && "0".equals(str(d, "is_forced"))
                        && meters(num(d, "lat"), num(d, "lng"), num(o, "lat"), num(o, "lng")) > 1000) {
                    data.addProperty("is_forced", "1");
                    return ok(data);
                }
                o.addProperty("order_status", "8");
                o.addProperty("finish_time", String.valueOf(now()));
                data.addProperty("is_forced", "0");
                return ok(data);
            case "setprice":
                if (!mine || !(s.equals("1") || s.equals("2") || s.equals("3"))) {
                    return fail("当前订单状态不能设定总额");
                } else if (!str(d, "jiesuan_price").matches("\\d+(\\.\\d{1,2})?")) {
                    return fail("请输入正确的金额");
                }
                o.addProperty("jiesuan_price", str(d, "jiesuan_price"));
                o.addProperty("yuji_price", str(d, "jiesuan_price"));
                return ok(data);
            default:
                return fail("未知接口");
        }
    }

    /** An order as the app reads it: the stored fields plus the label, distances and log link computed now. */
    private JsonObject view(JsonObject o, String staffId) {
        JsonObject v = new JsonParser().parse(o.toString()).getAsJsonObject();
        JsonObject me = find("accounts", "staff_id", staffId);
        double lat = me == null ? 0 : num(me, "lat");
        double lng = me == null ? 0 : num(me, "lng");
        boolean noPickup = num(o, "o_lat") == 0 && num(o, "o_lng") == 0;
        v.addProperty("order_status_label", label(o));
        v.addProperty("juli_qidian", noPickup ? distance(meters(lat, lng, num(o, "lat"), num(o, "lng")))
                : distance(meters(lat, lng, num(o, "o_lat"), num(o, "o_lng"))));
        v.addProperty("juli_zhongdian", noPickup ? "0m"
                : distance(meters(num(o, "o_lat"), num(o, "o_lng"), num(o, "lat"), num(o, "lng"))));
        v.addProperty("log_link", baseUrl() + "log?order_id=" + str(o, "order_id"));
        v.addProperty("day_num_label", "#" + str(o, "day_num"));
        int over = (int) num(o, "overtime");
        v.addProperty("overtime_label", over > 0 ? "距超时还剩" + over + "分钟" : over < 0 ? "已超时" + -over + "分钟" : "");
        if (o.has("shop")) {
            JsonObject shop = o.getAsJsonObject("shop");
            v.addProperty("shop_name", str(shop, "title"));
            v.addProperty("phone", str(shop, "phone"));
            v.addProperty("o_addr", str(shop, "addr"));
        }
        return v;
    }

    private static String label(JsonObject o) {
        String[] names = str(o, "from").equals("waimai")
                ? new String[]{"待抢单", "待到店", "已到店", "配送中", "已送达"}
                : new String[]{"待接单", "待取货", "待送货", "服务中", "已完成"};
        switch (str(o, "order_status")) {
            case "0": return names[0];
            case "1": return names[1];
            case "2": return names[2];
            case "3": return names[3];
            case "8": return names[4];
            case "-1": return "已取消";
            default: return "";
        }
    }

    private JsonObject stats(boolean amount, String staffId) {
        long today = startOfDay(now());
        double[] byDay = new double[30];
        double total = 0;
        for (JsonObject o : list(state.getAsJsonArray("orders"))) {
            if (!inList(o, 4, staffId)) {
                continue;
            }
            double v = amount ? num(o, "staff_amount") : 1;
            total += v;
            long day = (today - startOfDay(eventTime(o))) / 86400;
            if (day >= 0 && day < 30) {
                byDay[(int) day] += v;
            }
        }
        String[] names = amount ? new String[]{"save", "detail"} : new String[]{"orders", "arr"};
        JsonObject data = new JsonObject();
        data.addProperty("today_" + names[0], fmt(byDay[0], amount));
        data.addProperty("week_" + names[0], fmt(sum(byDay, 7), amount));
        data.addProperty("month_" + names[0], fmt(sum(byDay, 30), amount));
        data.addProperty("total_" + names[0], fmt(total, amount));
        data.add("week_" + names[1], chart(byDay, 7, amount, today));
        data.add("month_" + names[1], chart(byDay, 30, amount, today));
        return data;
    }

    private static JsonObject chart(double[] byDay, int days, boolean amount, long today) {
        JsonArray keys = new JsonArray();
        JsonArray values = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = days - 1; i >= 0; i--) {
            keys.add(new JsonPrimitive(f.format(new Date((today - i * 86400L + 43200) * 1000))));
            values.add(new JsonPrimitive(fmt(byDay[i], amount)));
        }
        JsonObject c = new JsonObject();
        c.add("key", keys);
        c.add("value", values);
        return c;
    }

    private static double sum(double[] a, int n) {
        double s = 0;
        for (int i = 0; i < n; i++) {
            s += a[i];
        }
        return s;
    }

    private static String fmt(double v, boolean amount) {
        return amount ? String.format(Locale.US, "%.2f", v) : String.valueOf((long) v);
    }

    private void captcha(HttpExchange ex) throws IOException {
        String code = "";
        for (int i = 0; i < 4; i++) {
            code += "3456789ABCDEFHJKMNPRSTUVWXY".charAt(random.nextInt(27));
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String session = session(cookie);
        if (session == null) {
            session = Long.toHexString(random.nextLong());
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
        }
        synchronized (this) {
            captchas.put(session, code);
            lastCaptcha = code;
        }
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(236, 242, 250));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < 4; i++) {
                g.setColor(new Color(20 + random.nextInt(100), 20 + random.nextInt(100), 60 + random.nextInt(120)));
                g.drawString(code.substring(i, i + 1), 10 + i * 26, 32 + random.nextInt(6) - 3);
            }
        } catch (Throwable noFonts) {
            System.out.println("[backend] captcha text not drawn: " + noFonts);
        }
        g.dispose();
        send(ex, 200, "image/png", encode(img));
    }

    private static String session(String cookie) {
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("PHPSESSID=")) {
                    return c.trim().substring(10);
                }
            }
        }
        return null;
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Answers with one route whose overview polyline is the straight segment from origin to
     * destination, with no legs, distances or durations, and ignores any key; the Directions
     * service follows roads, returns those fields and rejects requests without a valid key.
     */
    private static String directions(Map<String, String> q) {
        JsonObject r = new JsonObject();
        JsonArray routes = new JsonArray();
        try {
            String[] origin = q.get("origin").split(",");
            String[] destination = q.get("destination").split(",");
            StringBuilder points = new StringBuilder();
            long[] prev = {0, 0};
            String[] coords = {origin[0], origin[1], destination[0], destination[1]};
            for (int i = 0; i < 4; i++) {
                // Only numeric lat,lng pairs parse, so an address as origin ends in
                // INVALID_REQUEST here, while the Directions service geocodes addresses.
                long e5 = Math.round(Double.parseDouble(coords[i].trim()) * 1e5);
                long delta = e5 - prev[i % 2];
                prev[i % 2] = e5;
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    points.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                points.append((char) (v + 63));
            }
            JsonObject line = new JsonObject();
            line.addProperty("points", points.toString());
            JsonObject route = new JsonObject();
            route.add("overview_polyline", line);
            routes.add(route);
            r.addProperty("status", "OK");
        } catch (RuntimeException e) {
            r.addProperty("status", "INVALID_REQUEST");
        }
        r.add("routes", routes);
        return r.toString();
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(state.getAsJsonArray(list))) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long eventTime(JsonObject o) {
        return (long) (o.has("finish_time") ? num(o, "finish_time") : num(o, "dateline"));
    }

    private static void ago(JsonObject o, String key, long now) {
        if (o.has(key + "_ago_h")) {
            o.addProperty(key, String.valueOf(now - Math.round(o.remove(key + "_ago_h").getAsDouble() * 3600)));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long startOfDay(long seconds) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String distance(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
    }

    private static JsonObject ok(JsonElement data) {
        return reply("0", "成功", data);
    }

    private static JsonObject fail(String message) {
        return reply("1", message, new JsonObject());
    }

    private static JsonObject reply(String error, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
