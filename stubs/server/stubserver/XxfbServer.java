// Stand-in for the app's backend: an in-memory server on 127.0.0.1 (POST /api, POST /upload, GET /files/, GET /page/).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class XxfbServer {

    static final int PAGE_SIZE = 10;
    private static XxfbServer current;

    public static class User {
        public String id, account, password, nickName, icon, signature = "", sex = "0", age = "", isOpen = "1";
        public List<String> tags = new ArrayList<>();
        public Set<String> follows = new LinkedHashSet<>();
    }

    public static class Tie {
        public String id, uid, classifyId, title = "", content = "", videoUrl, videoImage, orientation = "0",
                address = "", lat = "", lon = "", userName = "", userPhone = "";
        public List<String> images = new ArrayList<>();
        public long pushTime, lastComment;
        public int pageviews;
        public Set<String> zans = new LinkedHashSet<>(), collects = new LinkedHashSet<>();
    }

    /** A comment on a tie, or a reply when parentId is set. */
    public static class Comment {
        public String id, tieId, parentId, uid, content;
        public long time;
        public Set<String> zans = new LinkedHashSet<>();
    }

    public static class Goods {
        public String id, uid, classifyId = "", name = "", standard = "", money = "", des = "";
        public List<String> goodsImages = new ArrayList<>(), images = new ArrayList<>();
        public long time;
        public int pageviews;
        public Set<String> collects = new LinkedHashSet<>();
    }

    public static class Display {
        public String id, title, des, city, address, addressDes, startTime, endTime, zwNum, url;
        public List<String> images = new ArrayList<>();
        public Set<String> collects = new LinkedHashSet<>();
    }

    /** A notice to uid about an action of fromUid; type and tieId follow the app's message switch. */
    public static class Message {
        public String id, uid, fromUid, type, tieId, content;
        public long time;
        public boolean read;
    }

    public static class Browse {
        public String uid, type, id;
        public long time;
    }

    static class Refuse extends RuntimeException {
        Refuse(String msg) {
            super(msg);
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Tie> ties = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Display> displays = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Browse> browses = new ArrayList<>();
    public final List<Map<String, Object>> dongtai = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();

    private final HttpServer http;
    private final Path files;
    private final String base;
    private final JsonObject seed;
    private final Map<String, String> subToTop = new HashMap<>();
    private JsonArray tieClassify, goodsClassify, homeBanners, shopBanners;
    private int messageSeq, uploadSeq;
    private final Random random = new Random();

    private XxfbServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        files = Files.createTempDirectory("xxfb-files");
        try (InputStream in = XxfbServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        loadSeed();
        http.createContext("/api", ex -> handle(ex, this::api));
        http.createContext("/upload", ex -> handle(ex, this::upload));
        http.createContext("/files/", ex -> handle(ex, this::file));
        http.createContext("/page/", ex -> handle(ex, this::page));
        http.start();
    }

    public static synchronized XxfbServer start(int port) throws IOException {
        stop();
        current = new XxfbServer(port);
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    public String getUrl() {
        return base;
    }

    public static void main(String[] args) throws IOException {
        XxfbServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8808);
        System.out.println("xxfb server on " + s.getUrl() + " (POST /api, POST /upload)");
    }

    // ---------- seed ----------

    private void loadSeed() throws IOException {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            String[] spec = e.getValue().getAsString().split(" ");
            int w = 160, h = 160;
            if (spec.length > 1) {
                w = Integer.parseInt(spec[1].split("x")[0]);
                h = Integer.parseInt(spec[1].split("x")[1]);
            }
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(spec[0]));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ImageIO.write(img, "png", files.resolve(e.getKey()).toFile());
        }
        tieClassify = classify("tieClassify");
        goodsClassify = classify("goodsClassify");
        for (JsonElement c : goodsClassify) {
            for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subClassifyList")) {
                subToTop.put(str(sub.getAsJsonObject(), "id"), str(c.getAsJsonObject(), "id"));
            }
        }
        homeBanners = banners("homeBanners");
        shopBanners = banners("shopBanners");

        Gson gson = new Gson();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.id = String.valueOf(users.size() + 1);
            u.icon = img(u.icon);
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("ties")) {
            Tie t = gson.fromJson(e, Tie.class);
            t.id = String.valueOf(ties.size() + 1);
            t.images = imgs(t.images);
            t.pushTime = now - e.getAsJsonObject().get("hoursAgo").getAsLong() * 3600_000L;
            t.lastComment = t.pushTime;
            t.pageviews = t.zans.size() * 3 + 5;
            ties.put(t.id, t);
            long time = t.pushTime;
            for (JsonElement ce : array(e.getAsJsonObject(), "comments")) {
                time += 600_000L;
                Comment c = addComment(t, null, users.get(str(ce.getAsJsonObject(), "uid")), str(ce.getAsJsonObject(), "content"), time);
                for (JsonElement re : array(ce.getAsJsonObject(), "replies")) {
                    time += 600_000L;
                    addComment(t, c, users.get(str(re.getAsJsonObject(), "uid")), str(re.getAsJsonObject(), "content"), time);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            Goods g = gson.fromJson(e, Goods.class);
            g.id = String.valueOf(goods.size() + 1);
            g.goodsImages = imgs(g.goodsImages);
            g.images = imgs(g.images);
            g.time = now - e.getAsJsonObject().get("hoursAgo").getAsLong() * 3600_000L;
            goods.put(g.id, g);
        }
        for (JsonElement e : seed.getAsJsonArray("displays")) {
            Display d = gson.fromJson(e, Display.class);
            d.id = String.valueOf(displays.size() + 1);
            d.url = img(d.url);
            d.images = imgs(d.images);
            displays.put(d.id, d);
        }
    }

    private List<String> imgs(List<String> names) {
        return names.stream().map(this::img).collect(Collectors.toList());
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private JsonArray classify(String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("icon", img(str(c, "icon")));
            c.add("subClassifyList", array(c, "subClassifyList"));
            a.add(c);
        }
        return a;
    }

    private JsonArray banners(String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject b = e.getAsJsonObject();
            a.add(obj("icon", img(str(b, "icon")), "url", base + "/" + str(b, "url")));
        }
        return a;
    }

    // ---------- HTTP ----------

    interface Handler {
        void run(HttpExchange ex) throws IOException;
    }

    private void handle(HttpExchange ex, Handler h) throws IOException {
        try {
            h.run(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject p = new JsonParser().parse(body).getAsJsonObject();
            synchronized (this) {
                reply = dispatch(p);
            }
        } catch (Refuse e) {
            reply = obj("result", "0", "resultNote", e.getMessage());
        } catch (RuntimeException e) {
            reply = obj("result", "0", "resultNote", "请求无效：" + e.getMessage());
        }
        sendJson(ex, reply);
    }

    private void upload(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct == null ? "" : ct);
        if (!m.find()) {
            sendJson(ex, obj("result", "0", "resultNote", "not multipart"));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray urls = new JsonArray();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fn.find()) {
                int dot = fn.group(1).lastIndexOf('.');
                String ext = dot >= 0 ? fn.group(1).substring(dot).toLowerCase() : "";
                String name;
                synchronized (this) {
                    name = "up" + (++uploadSeq) + ext;
                }
                int dataStart = headEnd + 4;
                Files.write(files.resolve(name), Arrays.copyOfRange(body, dataStart, next - 2));
                urls.add(base + "/files/" + name);
            }
            pos = next;
        }
        JsonObject r = obj("result", "1", "resultNote", "上传成功");
        r.add("imgUrl", urls);
        sendJson(ex, r);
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

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path f = files.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        String query = ex.getRequestURI().getRawQuery();
        String id = "";
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("id=")) {
                    id = URLDecoder.decode(kv.substring(3), StandardCharsets.UTF_8);
                }
            }
        }
        String html;
        synchronized (this) {
            JsonObject pages = seed.getAsJsonObject("pages");
            if (pages.has(name)) {
                JsonObject pg = pages.getAsJsonObject(name);
                html = html(str(pg, "title"), "<p>" + esc(str(pg, "text")) + "</p>");
            } else if (name.equals("tie") && ties.containsKey(id)) {
                Tie t = ties.get(id);
                html = html(t.title, "<p>" + esc(t.content) + "</p>" + imgTags(t.images));
            } else if (name.equals("goods") && goods.containsKey(id)) {
                Goods g = goods.get(id);
                html = html(g.name, "<p>¥" + esc(g.money) + "</p><p>" + esc(g.des) + "</p>" + imgTags(g.goodsImages));
            } else {
                send(ex, 404, "text/html; charset=utf-8", html("404", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String imgTags(List<String> urls) {
        StringBuilder sb = new StringBuilder();
        for (String u : urls) {
            sb.append("<img style=\"max-width:100%\" src=\"").append(esc(u)).append("\">");
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------- commands ----------

    private JsonObject dispatch(JsonObject p) {
        String cmd = str(p, "cmd");
        // the caller's own collections need a login
        User me = cmd != null && cmd.matches("getMyCollect.*|getMyPraise") ? login(p, true) : null;
        switch (cmd == null ? "" : cmd) {
            case "login": return login(p);
            case "sendCode": return sendCode(p);
            case "regist": return regist(p);
            case "changePassword": return changePassword(p);
            case "getHomeData": return getHomeData(p);
            case "getTieDetail": return getTieDetail(p);
            case "getTieComment": return getTieComment(p);
            case "getReplyList": return getReplyList(p);
            case "commentTie": return commentTie(p);
            case "replyComment": return replyComment(p);
            case "collectTie": return collectTie(p);
            case "doZan": return doZan(p);
            case "attentFriend": return attentFriend(p);
            case "getAttentList": return userList(p, false);
            case "getFansList": return userList(p, true);
            case "getUserHome": return getUserHome(p);
            case "editInfo": return editInfo(p);
            case "getTagList": return ok("成功", "dataList", idNames("tags", null));
            case "setTags": return setTags(p);
            case "getMyTie": return tieList(p, t -> t.uid.equals(str(p, "uid")), login(p, false));
            case "getMyGoods": return goodsList(p, g -> g.uid.equals(str(p, "uid")), login(p, false));
            case "getMyCollectTie": return tieList(p, t -> t.collects.contains(me.id), me);
            case "getMyCollectGoods": return goodsList(p, g -> g.collects.contains(me.id), me);
            case "getMyCollectZt":
                return paged(ok("成功"), "dataList", displays.values().stream().filter(d -> d.collects.contains(me.id))
                        .collect(Collectors.toList()), p, d -> displayItem(d, me));
            case "getMyComment": return getMyComment(p);
            case "getMyPraise": return tieList(p, t -> t.zans.contains(me.id), me);
            case "getMyBrowseRecords": return getMyBrowseRecords(p);
            case "getClassifyTieList": return getClassifyTieList(p);
            case "getShoppingHome": return getShoppingHome(p);
            case "getClassifyGoods": return getClassifyGoods(p);
            case "getGoodsDetail": return getGoodsDetail(p);
            case "collectGoods": return collectGoods(p);
            case "pushGoods": return pushGoods(p);
            case "pushTie": return pushTie(p);
            case "addDongTai": return addDongTai(p);
            case "getDisplayList": return getDisplayList(p);
            case "getDisplayDetail": return getDisplayDetail(p);
            case "collectDisplay": return collectDisplay(p);
            case "getMessageList": return getMessageList(p);
            case "clearMessage": return clearMessage(p);
            case "getHelp": return getHelp();
            case "getCityList": return ok("成功", "dataList", idNames("cities", null));
            case "homeSearch": return homeSearch(p);
            case "reportTie": return reportTie(p);
            case "feedback": return feedback(p);
            default: throw new Refuse("未知命令：" + cmd);
        }
    }

    private JsonObject login(JsonObject p) {
        String account = str(p, "account"), password = str(p, "password");
        for (User u : users.values()) {
            if (u.account.equals(account) && u.password.equals(password)) {
                return ok("登录成功", "uid", new JsonPrimitive(u.id));
            }
        }
        throw new Refuse("账号或密码错误");
    }

    private JsonObject sendCode(JsonObject p) {
        String account = need(p, "account", "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[xxfb] SMS code for " + account + ": " + code);
        return ok("验证码：" + code);
    }

    private JsonObject regist(JsonObject p) {
        String account = need(p, "account", "请输入手机号");
        String code = str(p, "code");
        String password = need(p, "password", "请输入密码");
        if (users.values().stream().anyMatch(u -> u.account.equals(account))) {
            throw new Refuse("该账号已注册");
        }
        if (code == null || !code.equals(codes.get(account))) {
            throw new Refuse("验证码错误");
        }
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.account = account;
        u.password = password;
        u.nickName = "用户" + account.substring(Math.max(0, account.length() - 4));
        u.icon = img(str(seed, "defaultIcon"));
        users.put(u.id, u);
        codes.remove(account);
        return ok("注册成功", "uid", new JsonPrimitive(u.id));
    }

    private JsonObject changePassword(JsonObject p) {
        User u = login(p, true);
        String password = need(p, "password", "请输入新密码");
        if (!u.password.equals(str(p, "oldPassword"))) {
            throw new Refuse("原密码错误");
        }
        u.password = password;
        return ok("修改成功");
    }

    private JsonObject getHomeData(JsonObject p) {
        User v = login(p, false);
        JsonObject r = ok("成功");
        r.add("bannerList", homeBanners);
        r.addProperty("displayUrl", img(str(seed, "displayUrl")));
        r.add("classifyList", tieClassify);
        r.addProperty("isRead", v != null && messages.stream().anyMatch(m -> m.uid.equals(v.id) && !m.read) ? "1" : "0");
        List<Tie> list = new ArrayList<>(ties.values());
        list.sort(Comparator.comparingLong((Tie t) -> t.pushTime).reversed());
        paged(r, "recommendList", list, p, t -> tieItem(t, v));
        return r;
    }

    private JsonObject getTieDetail(JsonObject p) {
        User v = login(p, false);
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        t.pageviews++;
        if (v != null) {
            browse(v, "1", t.id);
        }
        JsonObject r = ok("成功");
        merge(r, tieItem(t, v));
        r.addProperty("userId", t.uid);
        r.addProperty("lat", t.lat);
        r.addProperty("lon", t.lon);
        r.addProperty("userName", t.userName);
        r.addProperty("userPhone", t.userPhone);
        r.addProperty("isAttent", flag(v != null && v.follows.contains(t.uid)));
        return r;
    }

    private JsonObject getTieComment(JsonObject p) {
        User v = login(p, false);
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        List<Comment> list = topComments(t.id);
        JsonObject r = ok("成功");
        r.addProperty("allNum", String.valueOf(list.size()));
        paged(r, "dataList", list, p, c -> commentItem(c, v));
        return r;
    }

    private JsonObject getReplyList(JsonObject p) {
        User v = login(p, false);
        Comment c = find(comments, str(p, "id"), "评论不存在");
        List<Comment> list = replies(c.id);
        JsonObject r = ok("成功");
        r.addProperty("allNum", String.valueOf(list.size()));
        paged(r, "dataList", list, p, x -> commentItem(x, v));
        return r;
    }

    private JsonObject commentTie(JsonObject p) {
        User u = login(p, true);
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        addComment(t, null, u, need(p, "content", "请输入评论内容"), System.currentTimeMillis());
        return ok("评论成功");
    }

    private JsonObject replyComment(JsonObject p) {
        User u = login(p, true);
        Comment c = find(comments, str(p, "id"), "评论不存在");
        addComment(ties.get(c.tieId), c, u, need(p, "content", "请输入回复内容"), System.currentTimeMillis());
        return ok("回复成功");
    }

    /** A comment on t, or a reply (kept under the top comment) when replied is set. */
    private Comment addComment(Tie t, Comment replied, User u, String content, long time) {
        Comment c = new Comment();
        c.id = String.valueOf(comments.size() + 1);
        c.tieId = t.id;
        c.parentId = replied == null ? null : replied.parentId == null ? replied.id : replied.parentId;
        c.uid = u.id;
        c.content = content;
        c.time = time;
        comments.put(c.id, c);
        t.lastComment = Math.max(t.lastComment, time);
        if (replied == null) {
            addMessage(t.uid, u, "1", t.id, "评论了你的帖子：" + content, time);
        } else {
            addMessage(replied.uid, u, "6", t.id, "回复了你的评论：" + content, time);
        }
        return c;
    }

    private JsonObject collectTie(JsonObject p) {
        User u = login(p, true);
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        return ok(toggle(t.collects, u.id) ? "收藏成功" : "已取消收藏");
    }

    private JsonObject doZan(JsonObject p) {
        User u = login(p, true);
        if ("1".equals(str(p, "type"))) {
            Comment c = find(comments, str(p, "id"), "评论不存在");
            if (toggle(c.zans, u.id)) {
                addMessage(c.uid, u, "6", c.tieId, "赞了你的评论", System.currentTimeMillis());
                return ok("点赞成功");
            }
            return ok("已取消点赞");
        }
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        if (toggle(t.zans, u.id)) {
            addMessage(t.uid, u, "6", t.id, "赞了你的帖子", System.currentTimeMillis());
            return ok("点赞成功");
        }
        return ok("已取消点赞");
    }

    private JsonObject attentFriend(JsonObject p) {
        User u = login(p, true);
        User b = find(users, str(p, "buid"), "用户不存在");
        if (b.id.equals(u.id)) {
            throw new Refuse("不能关注自己");
        }
        if (toggle(u.follows, b.id)) {
            addMessage(b.id, u, "7", u.id, "关注了你", System.currentTimeMillis());
            return ok("关注成功");
        }
        return ok("已取消关注");
    }

    private JsonObject userList(JsonObject p, boolean fans) {
        User v = login(p, false);
        String buid = str(p, "buid");
        User target = isEmpty(buid) ? login(p, true) : find(users, buid, "用户不存在");
        String keywords = str(p, "keywords");
        List<User> list = users.values().stream()
                .filter(x -> fans ? x.follows.contains(target.id) : target.follows.contains(x.id))
                .filter(x -> isEmpty(keywords) || x.nickName.contains(keywords))
                .collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, x -> userItem(x, v));
    }

    private JsonObject getUserHome(JsonObject p) {
        User v = login(p, false);
        String buid = str(p, "buid");
        User u = isEmpty(buid) ? login(p, true) : find(users, buid, "用户不存在");
        JsonObject r = ok("成功");
        merge(r, userItem(u, v));
        r.addProperty("phone", u.account);
        r.addProperty("isOpen", u.isOpen);
        r.addProperty("goodsNum", String.valueOf(goods.values().stream().filter(g -> g.uid.equals(u.id)).count()));
        r.addProperty("pushNum", String.valueOf(ties.values().stream().filter(t -> t.uid.equals(u.id)).count()));
        r.addProperty("attentNum", String.valueOf(u.follows.size()));
        r.addProperty("fansNum", String.valueOf(users.values().stream().filter(x -> x.follows.contains(u.id)).count()));
        r.add("dataList", idNames("tags", u.tags));
        return r;
    }

    private JsonObject editInfo(JsonObject p) {
        User u = login(p, true);
        if (str(p, "signature") != null) u.signature = str(p, "signature");
        if (str(p, "isOpen") != null) u.isOpen = str(p, "isOpen");
        if (!isEmpty(str(p, "nickName"))) u.nickName = str(p, "nickName");
        if (!isEmpty(str(p, "sex"))) u.sex = str(p, "sex");
        if (str(p, "age") != null) u.age = str(p, "age");
        if (!isEmpty(str(p, "icon"))) u.icon = str(p, "icon");
        return ok("修改成功");
    }

    /** A seed list of {id, name}, optionally only the given ids. */
    private JsonArray idNames(String key, List<String> only) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            String id = str(e.getAsJsonObject(), "id");
            if (only == null || only.contains(id)) {
                a.add(obj("id", id, "name", str(e.getAsJsonObject(), "name")));
            }
        }
        return a;
    }

    private JsonObject setTags(JsonObject p) {
        User u = login(p, true);
        List<String> known = new ArrayList<>();
        idNames("tags", null).forEach(e -> known.add(str(e.getAsJsonObject(), "id")));
        u.tags = list(p, "tags").stream().filter(known::contains).distinct().collect(Collectors.toList());
        return ok("保存成功");
    }

    private JsonObject getMyComment(JsonObject p) {
        User u = login(p, true);
        List<Comment> list = comments.values().stream().filter(c -> c.uid.equals(u.id))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed()).collect(Collectors.toList());
        // id and title are the tie's; content and time are the user's comment
        return paged(ok("成功"), "dataList", list, p, c -> {
            JsonObject o = tieItem(ties.get(c.tieId), u);
            o.addProperty("content", c.content);
            o.addProperty("time", time(c.time));
            return o;
        });
    }

    private JsonObject getMyBrowseRecords(JsonObject p) {
        User u = login(p, true);
        String type = "0".equals(str(p, "type")) ? "0" : "1";
        List<Browse> list = browses.stream().filter(b -> b.uid.equals(u.id) && b.type.equals(type)).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, b -> {
            JsonObject o = type.equals("0") ? goodsItem(goods.get(b.id), u) : tieItem(ties.get(b.id), u);
            o.addProperty("time", time(b.time));
            return o;
        });
    }

    private JsonObject getClassifyTieList(JsonObject p) {
        User v = login(p, false);
        String id = str(p, "id");
        String type = str(p, "type");
        Comparator<Tie> order = "0".equals(type) ? Comparator.comparingLong((Tie t) -> t.lastComment)
                : "2".equals(type) ? Comparator.comparingInt((Tie t) -> t.zans.size()).thenComparingLong(t -> t.pushTime)
                : Comparator.comparingLong((Tie t) -> t.pushTime);
        List<Tie> list = ties.values().stream().filter(t -> isEmpty(id) || id.equals(t.classifyId))
                .sorted(order.reversed()).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, t -> tieItem(t, v));
    }

    private JsonObject getShoppingHome(JsonObject p) {
        User v = login(p, false);
        JsonObject r = ok("成功");
        r.add("bannerList", shopBanners);
        r.add("classifyList", goodsClassify);
        Comparator<Goods> order = "0".equals(str(p, "type"))
                ? Comparator.comparingInt((Goods g) -> g.pageviews + g.collects.size()).thenComparingLong(g -> g.time)
                : Comparator.comparingLong((Goods g) -> g.time);
        JsonArray a = new JsonArray();
        goods.values().stream().sorted(order.reversed()).limit(PAGE_SIZE).forEach(g -> a.add(goodsItem(g, v)));
        r.add("recommendList", a);
        return r;
    }

    private JsonObject getClassifyGoods(JsonObject p) {
        User v = login(p, false);
        String id = str(p, "id"), sub = str(p, "subClassfyId"), type = str(p, "type");
        Comparator<Goods> order = "1".equals(type) ? Comparator.comparingInt((Goods g) -> -g.pageviews)
                : "2".equals(type) ? Comparator.comparingDouble((Goods g) -> -price(g.money))
                : "3".equals(type) ? Comparator.comparingDouble((Goods g) -> price(g.money))
                : Comparator.comparingLong((Goods g) -> -g.time);
        List<Goods> list = goods.values().stream()
                .filter(g -> !isEmpty(sub) ? sub.equals(g.classifyId)
                        : isEmpty(id) || id.equals(g.classifyId) || id.equals(subToTop.get(g.classifyId)))
                .sorted(order).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, g -> goodsItem(g, v));
    }

    private JsonObject getGoodsDetail(JsonObject p) {
        User v = login(p, false);
        Goods g = find(goods, str(p, "id"), "商品不存在");
        g.pageviews++;
        if (v != null) {
            browse(v, "0", g.id);
        }
        JsonObject r = ok("成功");
        merge(r, goodsItem(g, v));
        r.add("images", arr(g.images));
        String top = subToTop.getOrDefault(g.classifyId, g.classifyId);
        JsonArray rec = new JsonArray();
        goods.values().stream().filter(x -> x != g)
                .sorted(Comparator.comparingInt((Goods x) -> top.equals(subToTop.getOrDefault(x.classifyId, x.classifyId)) ? 0 : 1)
                        .thenComparingLong(x -> -x.time))
                .limit(4).forEach(x -> rec.add(goodsItem(x, v)));
        r.add("dataList", rec);
        return r;
    }

    private JsonObject collectGoods(JsonObject p) {
        User u = login(p, true);
        Goods g = find(goods, str(p, "id"), "商品不存在");
        if (toggle(g.collects, u.id)) {
            addMessage(g.uid, u, "4", g.id, "收藏了你的商品：" + g.name, System.currentTimeMillis());
            return ok("收藏成功");
        }
        return ok("已取消收藏");
    }

    private JsonObject pushGoods(JsonObject p) {
        User u = login(p, true);
        Goods g;
        if (!isEmpty(str(p, "goodsId"))) {
            g = find(goods, str(p, "goodsId"), "商品不存在");
            if (!g.uid.equals(u.id)) {
                throw new Refuse("只能编辑自己的商品");
            }
        } else {
            g = new Goods();
            g.id = String.valueOf(goods.size() + 1);
            g.uid = u.id;
            g.classifyId = need(p, "classifyId", "请选择分类");
            g.time = System.currentTimeMillis();
            need(p, "goodsName", "请输入商品名称");
            goods.put(g.id, g);
        }
        if (str(p, "goodsName") != null) g.name = str(p, "goodsName");
        if (str(p, "goodsTag") != null) g.standard = str(p, "goodsTag");
        if (str(p, "goodsPrice") != null) g.money = str(p, "goodsPrice");
        if (str(p, "goodsDes") != null) g.des = str(p, "goodsDes");
        if (p.has("goodsImages")) g.goodsImages = list(p, "goodsImages");
        if (p.has("images")) g.images = list(p, "images");
        return ok("发布成功");
    }

    private JsonObject pushTie(JsonObject p) {
        User u = login(p, true);
        Tie t;
        if (!isEmpty(str(p, "id"))) {
            t = find(ties, str(p, "id"), "帖子不存在");
            if (!t.uid.equals(u.id)) {
                throw new Refuse("只能编辑自己的帖子");
            }
        } else {
            t = new Tie();
            t.id = String.valueOf(ties.size() + 1);
            t.uid = u.id;
            t.classifyId = isEmpty(str(p, "classifyId")) ? str(tieClassify.get(0).getAsJsonObject(), "id") : str(p, "classifyId");
            t.pushTime = System.currentTimeMillis();
            t.lastComment = t.pushTime;
            need(p, "title", "请输入标题");
            if (str(p, "address") != null) t.address = str(p, "address");
            if (str(p, "orientation") != null) t.orientation = str(p, "orientation");
            if (str(p, "userName") != null) t.userName = str(p, "userName");
            if (str(p, "userPhone") != null) t.userPhone = str(p, "userPhone");
            ties.put(t.id, t);
        }
        if (str(p, "title") != null) t.title = str(p, "title");
        if (str(p, "content") != null) t.content = str(p, "content");
        if (str(p, "lat") != null) t.lat = str(p, "lat");
        if (str(p, "lon") != null) t.lon = str(p, "lon");
        if (p.has("images")) {
            // a video tie sends [cover, video]: the entry ending in mp4 is the video
            List<String> all = list(p, "images");
            List<String> pics = all.stream().filter(s -> !s.toLowerCase().endsWith("mp4")).collect(Collectors.toList());
            t.videoUrl = all.stream().filter(s -> s.toLowerCase().endsWith("mp4")).findFirst().orElse(null);
            t.videoImage = t.videoUrl == null || pics.isEmpty() ? null : pics.get(0);
            t.images = t.videoUrl == null ? pics : new ArrayList<>();
        }
        return ok(isEmpty(str(p, "id")) ? "发布成功" : "修改成功");
    }

    private JsonObject addDongTai(JsonObject p) {
        User u = login(p, true);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(dongtai.size() + 1));
        d.put("uid", u.id);
        for (String k : new String[]{"content", "video", "videoImage", "orientation", "lon", "lan", "address"}) {
            d.put(k, str(p, k));
        }
        d.put("imageList", list(p, "imageList"));
        d.put("time", time(System.currentTimeMillis()));
        dongtai.add(d);
        return ok("发布成功");
    }

    private JsonObject getDisplayList(JsonObject p) {
        User v = login(p, false);
        String city = str(p, "id");
        List<Display> list = displays.values().stream().filter(d -> isEmpty(city) || d.city.equals(city)).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, d -> displayItem(d, v));
    }

    private JsonObject getDisplayDetail(JsonObject p) {
        User v = login(p, false);
        Display d = find(displays, str(p, "id"), "展会不存在");
        return merge(ok("成功"), displayItem(d, v));
    }

    private JsonObject collectDisplay(JsonObject p) {
        User u = login(p, true);
        Display d = find(displays, str(p, "id"), "展会不存在");
        return ok(toggle(d.collects, u.id) ? "收藏成功" : "已取消收藏");
    }

    private JsonObject getMessageList(JsonObject p) {
        User u = login(p, true);
        List<Message> list = messages.stream().filter(m -> m.uid.equals(u.id))
                .sorted(Comparator.comparingLong((Message m) -> m.time).reversed()).collect(Collectors.toList());
        JsonObject r = paged(ok("成功"), "dataList", list, p, m -> {
            User f = users.get(m.fromUid);
            return obj("id", m.id, "type", m.type, "tieId", m.tieId, "uid", m.fromUid, "icon", f.icon,
                    "nickName", f.nickName, "content", m.content, "time", time(m.time), "isRead", flag(m.read));
        });
        list.forEach(m -> m.read = true);
        return r;
    }

    private JsonObject clearMessage(JsonObject p) {
        User u = login(p, true);
        messages.removeIf(m -> m.uid.equals(u.id));
        return ok("已清空");
    }

    private JsonObject getHelp() {
        JsonObject r = ok("成功");
        r.addProperty("servicePhone", str(seed, "servicePhone"));
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("help")) {
            JsonObject h = e.getAsJsonObject();
            a.add(obj("id", String.valueOf(a.size() + 1), "question", str(h, "question"), "answer", str(h, "answer")));
        }
        r.add("dataList", a);
        return r;
    }

    private JsonObject homeSearch(JsonObject p) {
        User v = login(p, false);
        String k = str(p, "keywords") == null ? "" : str(p, "keywords").trim();
        if ("goods".equals(str(p, "tag"))) {
            return goodsList(p, g -> g.name.contains(k) || g.des.contains(k) || g.standard.contains(k), v);
        }
        return tieList(p, t -> t.title.contains(k) || t.content.contains(k), v);
    }

    private JsonObject reportTie(JsonObject p) {
        User u = login(p, true);
        Tie t = find(ties, str(p, "id"), "帖子不存在");
        reports.add(Map.of("uid", u.id, "id", t.id, "content", need(p, "content", "请填写举报原因"), "time", time(System.currentTimeMillis())));
        return ok("举报已提交");
    }

    private JsonObject feedback(JsonObject p) {
        User u = login(p, true);
        feedbacks.add(Map.of("uid", u.id, "content", need(p, "content", "请填写反馈内容"), "time", time(System.currentTimeMillis())));
        return ok("感谢您的反馈");
    }

    // ---------- items ----------

    private JsonObject tieItem(Tie t, User v) {
        User u = users.get(t.uid);
        String zans = String.valueOf(t.zans.size());
        JsonObject o = obj("id", t.id, "uid", t.uid, "title", t.title, "content", t.content,
                "videoUrl", nz(t.videoUrl), "videoImage", nz(t.videoImage), "orientation", t.orientation,
                "icon", u.icon, "nickName", u.nickName, "address", t.address,
                "commentNum", String.valueOf(topComments(t.id).size()), "zanNum", zans, "amount", zans,
                "pageviews", String.valueOf(t.pageviews), "pushTime", time(t.pushTime),
                "isZan", flag(v != null && t.zans.contains(v.id)), "isCollect", flag(v != null && t.collects.contains(v.id)));
        // no images list for a video tie or a tie without pictures: the app hides the grid on null
        if (t.videoUrl == null && !t.images.isEmpty()) {
            o.add("images", arr(t.images));
        }
        return o;
    }

    private JsonObject commentItem(Comment c, User v) {
        User u = users.get(c.uid);
        JsonObject o = obj("id", c.id, "uid", c.uid, "icon", u.icon, "nickName", u.nickName, "content", c.content,
                "time", time(c.time), "zanNum", String.valueOf(c.zans.size()), "isZan", flag(v != null && c.zans.contains(v.id)));
        List<Comment> rs = replies(c.id);
        if (!rs.isEmpty()) {
            Comment last = rs.get(rs.size() - 1);
            o.addProperty("replyNum", String.valueOf(rs.size()));
            o.addProperty("replyName", users.get(last.uid).nickName);
            o.addProperty("replyContent", last.content);
        }
        return o;
    }

    private JsonObject userItem(User x, User v) {
        return obj("uid", x.id, "icon", x.icon, "nickName", x.nickName, "signature", x.signature, "sex", x.sex,
                "age", x.age, "isAttent", flag(v != null && v.follows.contains(x.id)));
    }

    private JsonObject goodsItem(Goods g, User v) {
        User u = users.get(g.uid);
        JsonObject o = obj("id", g.id, "uid", g.uid, "nickName", u.nickName, "icon", u.icon,
                "name", g.name, "standard", g.standard, "money", g.money, "des", g.des, "pushTime", time(g.time),
                "pageviews", String.valueOf(g.pageviews), "isCollect", flag(v != null && g.collects.contains(v.id)));
        o.add("goodsImages", arr(g.goodsImages));
        // list rows show images[0]: the carousel pictures come first (the detail overrides images)
        List<String> all = new ArrayList<>(g.goodsImages);
        all.addAll(g.images);
        o.add("images", arr(all));
        return o;
    }

    private JsonObject displayItem(Display d, User v) {
        JsonObject o = obj("id", d.id, "title", d.title, "des", d.des, "address", d.address,
                "addressDes", d.addressDes, "startTime", d.startTime, "endTime", d.endTime, "zwNum", d.zwNum,
                "url", d.url, "icon", d.images.isEmpty() ? "" : d.images.get(0),
                "isCollect", flag(v != null && d.collects.contains(v.id)));
        o.add("images", arr(d.images));
        return o;
    }

    private JsonObject tieList(JsonObject p, Predicate<Tie> filter, User v) {
        List<Tie> list = ties.values().stream().filter(filter).sorted(Comparator.comparingLong((Tie t) -> -t.pushTime)).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, t -> tieItem(t, v));
    }

    private JsonObject goodsList(JsonObject p, Predicate<Goods> filter, User v) {
        List<Goods> list = goods.values().stream().filter(filter).sorted(Comparator.comparingLong((Goods g) -> -g.time)).collect(Collectors.toList());
        return paged(ok("成功"), "dataList", list, p, g -> goodsItem(g, v));
    }

    // ---------- state helpers ----------

    private List<Comment> topComments(String tieId) {
        return comments.values().stream().filter(c -> c.parentId == null && c.tieId.equals(tieId)).collect(Collectors.toList());
    }

    private List<Comment> replies(String commentId) {
        return comments.values().stream().filter(c -> commentId.equals(c.parentId)).collect(Collectors.toList());
    }

    private void addMessage(String to, User from, String type, String target, String content, long time) {
        if (to == null || to.equals(from.id) || !users.containsKey(to)) {
            return;
        }
        Message m = new Message();
        m.id = String.valueOf(++messageSeq);
        m.uid = to;
        m.fromUid = from.id;
        m.type = type;
        m.tieId = target;
        m.content = content;
        m.time = time;
        messages.add(m);
    }

    private void browse(User u, String type, String id) {
        browses.removeIf(b -> b.uid.equals(u.id) && b.type.equals(type) && b.id.equals(id));
        Browse b = new Browse();
        b.uid = u.id;
        b.type = type;
        b.id = id;
        b.time = System.currentTimeMillis();
        browses.add(0, b);
    }

    /** Adds or removes id; true when it is now in the set. */
    private static boolean toggle(Set<String> set, String id) {
        if (set.remove(id)) {
            return false;
        }
        set.add(id);
        return true;
    }

    /** The viewer named by uid; null (or a refusal when required) for an absent, empty or unknown uid. */
    private User login(JsonObject p, boolean required) {
        User u = users.get(nz(str(p, "uid")));
        if (u == null && required) {
            throw new Refuse("请先登录");
        }
        return u;
    }

    private static <T> T find(Map<String, T> map, String id, String note) {
        T x = id == null ? null : map.get(id);
        if (x == null) {
            throw new Refuse(note);
        }
        return x;
    }

    // ---------- JSON helpers ----------

    private <T> JsonObject paged(JsonObject r, String key, List<T> all, JsonObject p, Function<T, JsonObject> f) {
        int page = 1;
        try {
            page = Math.max(1, (int) Double.parseDouble(str(p, "page")));
        } catch (RuntimeException ignored) {
        }
        // Without a page the whole list is one page.
        int size = isEmpty(str(p, "page")) ? Math.max(1, all.size()) : PAGE_SIZE;
        JsonArray a = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(x -> a.add(f.apply(x)));
        r.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        r.add(key, a);
        return r;
    }

    private static JsonObject merge(JsonObject r, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private static JsonObject ok(String note) {
        return obj("result", "1", "resultNote", note);
    }

    private static JsonObject ok(String note, String key, JsonElement value) {
        JsonObject o = ok(note);
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonArray arr(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject p, String key, String note) {
        String s = str(p, key);
        if (isEmpty(s) || s.trim().isEmpty()) {
            throw new Refuse(note);
        }
        return s;
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    l.add(x.getAsString());
                }
            }
        }
        return l;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static double price(String money) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(money == null ? "" : money);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    private String img(String name) {
        return base + "/files/" + name;
    }
}
