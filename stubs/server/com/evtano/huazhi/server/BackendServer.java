// Test/start stand-in for the app's backend: a loopback HTTP server answering the app's
// http://HOST/api?m=MODULE&a=ACTION requests with {"status","msg","data"} from in-memory state,
// serving uploads (/upload/NAME) and the catalog's generated placeholder images (/img/NAME.png).
// Compiled with the tests and the start class only, never with the app.
package com.evtano.huazhi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public final class BackendServer {

    public static final String DEFAULT_CATALOG = "stubs/server/catalog.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- stored records (field names are what the test-facing JSON shows) ----

    private static final class User {
        String id, mobile, password, username, info = "", city = "", year = "", cover = "";
        int vip;
    }

    private static final class Post {
        String id, uid, img, content, time;
        int width, height;
        Set<String> likes = new LinkedHashSet<>();
    }

    private static final class Comment {
        String id, pid, uid, uname, ruid = "", runame = "", content, time;
    }

    private static final class Cang {
        String uid, pid, time;
        long seq;
    }

    private static final class Arrangement {
        String id, uid, name, info, img90, img45, hes, huas, bgs, fuliaos, time;
    }

    private static final class Message {
        String id, uid, fromUid, uname, content, pid, time;
        boolean read;
    }

    private static final class Upload {
        String name, uid, contentType;
        transient byte[] bytes;
        int size;
    }

    /** A failure answered as status 0 with the message in msg and data. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ApiError(String msg) {
            super(msg);
        }
    }

    /** A success with its own msg. */
    private static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private interface Route {
        Object handle(Request r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String host;
    private final Catalog catalog;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();   // mobile -> pending code
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Cang> collections = new ArrayList<>();
    private final Map<String, Arrangement> arrangements = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> used = new HashMap<>(); // uid -> kind -> ids, latest first
    private final List<Message> messages = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<String> requestLog = new ArrayList<>();

    private BackendServer(Path catalogFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        catalog = new Catalog(catalogFile, host);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        registerRoutes();
    }

    // =====================================================================================
    // Test-facing API
    // =====================================================================================

    /** Starts a server on 127.0.0.1 (port chosen now) with the catalog at stubs/server/catalog.json. */
    public static BackendServer start() {
        return start(Paths.get(DEFAULT_CATALOG));
    }

    static BackendServer start(Path catalogFile) {
        try {
            BackendServer s = new BackendServer(catalogFile);
            // The dispatcher thread inherits daemon status from the thread that starts it,
            // so the server never keeps the JVM alive.
            AtomicReference<RuntimeException> failure = new AtomicReference<>();
            Thread starter = new Thread(() -> {
                try {
                    s.http.start();
                } catch (RuntimeException e) {
                    failure.set(e);
                }
            }, "backend-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure.get() != null) throw failure.get();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT"; the app builds host + "/api?m=...". */
    public String host() {
        return host;
    }

    /** The pending phone code issued to mobile by user&a=sms_code (null when none is pending). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Test-only: make a user VIP (user&a=info then answers vip 1). No endpoint does this. */
    public synchronized void makeVip(String uid) {
        user(uid, true).vip = 1;
    }

    /** Test-only: create a user and a session directly; returns the user incl. id and s. */
    public synchronized JsonObject createUser(String mobile, String password, String username) {
        if (userByMobileRecord(mobile) != null) throw new IllegalArgumentException("mobile taken: " + mobile);
        User u = newUser(mobile, password, username);
        return userJson(u, newSession(u));
    }

    /** Test-only: create a post of a user directly; returns it in the list shape (CateNoteItem). */
    public synchronized JsonObject createPost(String uid, String img, String content) {
        return postItem(newPost(user(uid, true), img, content));
    }

    /** Clears all stored state (users, sessions, posts, ...); the catalog stays. */
    public synchronized void reset() {
        counters.clear();
        users.clear();
        sessions.clear();
        smsCodes.clear();
        posts.clear();
        comments.clear();
        collections.clear();
        arrangements.clear();
        used.clear();
        messages.clear();
        orders.clear();
        uploads.clear();
        requestLog.clear();
    }

    /** A stored user (incl. mobile, password, vip), or null. */
    public synchronized JsonObject user(String uid) {
        User u = users.get(uid);
        return u == null ? null : gson.toJsonTree(u).getAsJsonObject();
    }

    public synchronized JsonObject userByMobile(String mobile) {
        User u = userByMobileRecord(mobile);
        return u == null ? null : gson.toJsonTree(u).getAsJsonObject();
    }

    /** Posts in creation order: {id, uid, img, content, time, width, height, likes:[uid...]}. */
    public synchronized JsonArray posts() {
        return gson.toJsonTree(posts.values()).getAsJsonArray();
    }

    /** Comments in creation order: {id, pid, uid, uname, ruid, runame, content, time}. */
    public synchronized JsonArray comments() {
        return gson.toJsonTree(comments).getAsJsonArray();
    }

    /** Collections in creation order: {uid, pid, time, seq}. */
    public synchronized JsonArray collections() {
        return gson.toJsonTree(collections).getAsJsonArray();
    }

    /** Arrangements in creation order: {id, uid, name, info, img90, img45, hes, huas, bgs, fuliaos, time}. */
    public synchronized JsonArray arrangements() {
        return gson.toJsonTree(arrangements.values()).getAsJsonArray();
    }

    /** Orders made by pay&a=alipay (the OrderInfoDomain fields plus uid and status "unpaid"). */
    public synchronized JsonArray orders() {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) out.add(o.deepCopy());
        return out;
    }

    /** Uploads in order: {name, uid, contentType, size}; the URL is host() + "/upload/" + name. */
    public synchronized JsonArray uploads() {
        return gson.toJsonTree(uploads.values()).getAsJsonArray();
    }

    /** The bytes behind an upload URL (or bare name), or null. */
    public synchronized byte[] uploadedBytes(String urlOrName) {
        Upload u = uploads.get(urlOrName.substring(urlOrName.lastIndexOf('/') + 1));
        return u == null ? null : u.bytes.clone();
    }

    /** Every API request so far as "METHOD m&a", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    // =====================================================================================
    // HTTP plumbing
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/api")) {
                api(ex);
            } else if (path.startsWith("/upload/")) {
                Upload u;
                synchronized (this) {
                    u = uploads.get(path.substring("/upload/".length()));
                }
                if (u == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, u.contentType, u.bytes);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png;
                synchronized (this) {
                    png = catalog.png(path.substring("/img/".length(), path.length() - ".png".length()));
                }
                if (png == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", png);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Request r = Request.read(ex);
        String key = r.p("m") + "&" + r.p("a");
        JsonObject env = new JsonObject();
        synchronized (this) {
            requestLog.add(r.method + " " + key);
            Route route = routes.get(key);
            try {
                if (route == null) {
                    System.out.println("[backend stand-in] unknown request " + r.method + " " + key);
                    throw new ApiError("未知接口: " + key);
                }
                Object out = route.handle(r);
                String msg = "操作成功";
                if (out instanceof Reply) {
                    msg = ((Reply) out).msg;
                    out = ((Reply) out).data;
                }
                env.addProperty("status", 1);
                env.addProperty("msg", msg);
                env.add("data", out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out == null ? new JsonObject() : out));
            } catch (ApiError e) {
                env.addProperty("status", 0);
                env.addProperty("msg", e.getMessage());
                env.addProperty("data", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.addProperty("status", 0);
                env.addProperty("msg", "服务器错误");
                env.addProperty("data", "服务器错误");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void registerRoutes() {
        routes.put("user&sms_code", this::smsCodeRequest);
        routes.put("user&register", this::register);
        routes.put("user&login", this::login);
        routes.put("user&rpassword", this::resetPassword);
        routes.put("user&info", this::userInfo);
        routes.put("user&edit", this::editUser);
        routes.put("user&ajax_upload_img", this::uploadImage);
        routes.put("pay&alipay", this::alipayOrder);
        routes.put("message&new", this::newMessageCount);
        routes.put("message&lists", this::messageList);
        routes.put("city&list", r -> catalog.areas(r.p("pid").trim()));

        routes.put("hualan_pinlun&add", this::addPost);
        routes.put("hualan_pinlun&lists", r -> postItems(page(sortedPosts(null), r)));
        routes.put("hualan_pinlun&userlists", r -> postItems(page(sortedPosts(r.p("uid").trim()), r)));
        routes.put("hualan_pinlun&info", this::postInfo);
        routes.put("hualan_pinlun&likes", r -> like(r, true));
        routes.put("hualan_pinlun&dellikes", r -> like(r, false));
        routes.put("hualan_pinlun&lunbo", this::banner);
        routes.put("hualan_pinlun&delete", this::deletePost);
        routes.put("hualan_comment&lists", this::commentList);
        routes.put("hualan_comment&add", this::addComment);
        routes.put("cang&add", r -> collect(r, true));
        routes.put("cang&delete", r -> collect(r, false));
        routes.put("cang&lists", this::collectionList);

        routes.put("hualan&addall", this::saveArrangement);
        routes.put("hualan&lists", this::arrangementList);
        routes.put("hualan&delete", this::deleteArrangement);
        routes.put("used&getUsedHe", r -> usedItems(r, "he"));
        routes.put("used&getUsedHua", r -> usedItems(r, "hua"));
        routes.put("used&getUsedBg", r -> usedItems(r, "bg"));
        routes.put("used&getUsedFuliao", r -> usedItems(r, "fuliao"));

        routes.put("sucai&huahetaxonomy", r -> catalog.taxonomy());
        routes.put("sucai&huahelists", r -> catalog.boxesOfType(r.p("type").trim()));
        routes.put("sucai&diyhuahe", r -> catalog.customBoxes());
        routes.put("sucai&huahetexture", r -> catalog.textures(r.p("boxID").trim(), r.p("search")));
        routes.put("sucai&huataxonomy", r -> catalog.flowerTaxonomy());
        routes.put("sucai&hualists", r -> catalog.flowers(r.p("shape").trim(), r.p("color").trim(), r.p("search")));
        routes.put("sucai&accessorylists", r -> catalog.accessories(r.p("search")));
        routes.put("sucai&bglists", r -> catalog.backgrounds(r.p("search")));
    }

    // =====================================================================================
    // user, pay, message, city
    // =====================================================================================

    private Object smsCodeRequest(Request r) {
        String mobile = r.p("mobile").trim();
        checkMobile(mobile);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        // The code is printed to standard output and kept for smsCode(); no text message reaches
        // the phone.
        System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return new Reply("验证码已发送", data);
    }

    private Object register(Request r) {
        String mobile = r.p("mobile").trim();
        checkMobile(mobile);
        if (userByMobileRecord(mobile) != null) throw new ApiError("该手机号已注册");
        checkCode(mobile, r.p("code"));
        String password = r.p("password");
        checkPassword(password);
        if (!password.equals(r.p("rpassword"))) throw new ApiError("两次输入的密码不一致");
        smsCodes.remove(mobile);
        User u = newUser(mobile, password, r.p("username").trim());
        return new Reply("注册成功", userJson(u, newSession(u)));
    }

    private Object login(Request r) {
        String mobile = r.p("mobile").trim();
        if (mobile.isEmpty() || r.p("password").isEmpty()) throw new ApiError("请输入手机号和密码");
        User u = userByMobileRecord(mobile);
        if (u == null) throw new ApiError("该手机号未注册");
        if (!u.password.equals(r.p("password"))) throw new ApiError("手机号或密码错误");
        return new Reply("登录成功", userJson(u, newSession(u)));
    }

    private Object resetPassword(Request r) {
        String mobile = r.p("mobile").trim();
        User u = userByMobileRecord(mobile);
        if (u == null) throw new ApiError("该手机号未注册");
        checkCode(mobile, r.p("code"));
        checkPassword(r.p("password"));
        smsCodes.remove(mobile);
        u.password = r.p("password");
        return new Reply("密码重置成功", new JsonObject());
    }

    private Object userInfo(Request r) {
        User caller = users.get(sessions.get(r.p("s")));
        String uid = r.p("uid").trim();
        if ((uid.isEmpty() || uid.equals("null")) && caller != null) uid = caller.id;
        User u = users.get(uid);
        if (u == null) throw new ApiError("用户不存在");
        // the token is shown only to its owner
        return userJson(u, u == caller ? r.p("s") : null);
    }

    private Object editUser(Request r) {
        User u = requireUser(r);
        String id = r.p("id").trim();
        if (!id.isEmpty() && !id.equals(u.id)) throw new ApiError("无权修改该用户");
        if (!r.p("username").trim().isEmpty()) u.username = r.p("username").trim();
        if (!r.p("year").trim().isEmpty()) u.year = r.p("year").trim();
        if (!r.p("info").isEmpty()) u.info = r.p("info");
        if (!r.p("city").trim().isEmpty()) u.city = r.p("city").trim();
        if (!r.p("cover").trim().isEmpty()) u.cover = r.p("cover").trim();
        return new Reply("修改成功", userJson(u, r.p("s")));
    }

    private Object uploadImage(Request r) {
        User u = requireUser(r);
        Request.Part pic = r.files.get("pic");
        if (pic == null || pic.bytes.length == 0) throw new ApiError("请选择图片");
        JsonObject data = new JsonObject();
        data.addProperty("src", store(u, pic));
        return new Reply("上传成功", data);
    }

    private Object alipayOrder(Request r) throws NoSuchAlgorithmException {
        User u = requireUser(r);
        JsonObject o = new JsonObject();
        o.addProperty("partner", "huahe-stand-in-partner");
        o.addProperty("seller_id", "huahe-stand-in-seller");
        o.addProperty("out_trade_no", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + u.id + "N" + next("order"));
        o.addProperty("subject", "花盒设计会员");
        o.addProperty("body", "开通花盒设计功能");
        o.addProperty("total_fee", "30.00");
        // No route is registered for pay&notify, so a callback to this URL gets status 0 and a
        // stored order always stays "unpaid".
        o.addProperty("notify_url", host + "/api?m=pay&a=notify");
        // Alipay checks an RSA signature made with the partner's private key and named by a
        // sign_type field; the SHA-256 hex digest below is not such a signature, and no sign_type
        // is added, so this order string cannot complete a real payment.
        StringBuilder signed = new StringBuilder();
        for (String f : new String[]{"partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "notify_url"}) {
            if (signed.length() > 0) signed.append('&');
            signed.append(f).append("=\"").append(o.get(f).getAsString()).append('"');
        }
        // a stand-in signature (no payment is ever completed here)
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        o.addProperty("sign", hex.toString());
        JsonObject stored = o.deepCopy();
        stored.addProperty("uid", u.id);
        stored.addProperty("status", "unpaid");
        stored.addProperty("time", now());
        orders.add(stored);
        return o;
    }

    private Object newMessageCount(Request r) {
        User u = requireUser(r);
        int unread = 0;
        for (Message m : messages) {
            if (m.uid.equals(u.id) && !m.read) unread++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(unread));
        return data;
    }

    private Object messageList(Request r) {
        User u = requireUser(r);
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m.uid.equals(u.id)) mine.add(m);
        }
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (Message m : page(mine, r)) {
            m.read = true;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("fromUid", m.fromUid);
            o.addProperty("uname", m.uname);
            o.addProperty("content", m.content);
            o.addProperty("time", m.time);
            o.addProperty("pid", m.pid);
            Post p = posts.get(m.pid);
            o.addProperty("img", p == null ? "" : p.img);
            out.add(o);
        }
        return out;
    }

    // =====================================================================================
    // square: posts, comments, likes, collections
    // =====================================================================================

    private Object addPost(Request r) {
        User u = requireUser(r);
        String img = r.p("img").trim();
        if (img.isEmpty() || img.equals("null")) throw new ApiError("请选择图片");
        return new Reply("发布成功", postItem(newPost(u, img, r.p("content"))));
    }

    private Object postInfo(Request r) {
        Post p = requirePost(r.p("id").trim());
        User caller = users.get(sessions.get(r.p("s")));
        User author = users.get(p.uid);
        JsonObject o = postItem(p);
        o.addProperty("city", author == null ? "" : author.city);
        o.addProperty("year", author == null ? "" : author.year);
        o.addProperty("is_like", caller != null && p.likes.contains(caller.id) ? 1 : 0);
        o.addProperty("is_cang", caller != null && findCollection(caller.id, p.id) != null ? 1 : 0);
        // no avatar: left out, since the detail screens hand it to the image loader unchecked
        if (author == null || author.cover.isEmpty()) o.remove("usercover");
        return o;
    }

    private Object like(Request r, boolean add) {
        User u = requireUser(r);
        Post p = requirePost(r.p("pid").trim());
        if (add) {
            if (p.likes.add(u.id)) notifyOwner(p, u, "赞了你的花艺");
        } else {
            p.likes.remove(u.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("likes", String.valueOf(p.likes.size()));
        return new Reply(add ? "点赞成功" : "已取消点赞", data);
    }

    private Object banner(Request r) {
        JsonArray out = new JsonArray();
        for (Post p : sortedPosts(null)) {
            if (out.size() == 3) break;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("img", p.img);
            out.add(o);
        }
        return out;
    }

    private Object deletePost(Request r) {
        User u = requireUser(r);
        Post p = requirePost(r.p("id").trim());
        if (!p.uid.equals(u.id)) throw new ApiError("只能删除自己的帖子");
        posts.remove(p.id);
        comments.removeIf(c -> c.pid.equals(p.id));
        collections.removeIf(c -> c.pid.equals(p.id));
        return new Reply("删除成功", new JsonObject());
    }

    private Object commentList(Request r) {
        Post p = posts.get(r.p("pid").trim());
        List<Comment> list = new ArrayList<>();
        if (p != null) {
            for (Comment c : comments) {
                if (c.pid.equals(p.id)) list.add(c);
            }
        }
        Collections.reverse(list); // newest first
        return gson.toJsonTree(page(list, r));
    }

    private Object addComment(Request r) {
        User u = requireUser(r);
        Post p = requirePost(r.p("pid").trim());
        String content = r.p("content");
        if (content.trim().isEmpty()) throw new ApiError("请输入评论内容");
        Comment c = new Comment();
        c.id = String.valueOf(next("comment"));
        c.pid = p.id;
        c.uid = u.id;
        c.uname = u.username;
        c.content = content;
        c.time = now();
        String ruid = r.p("ruid").trim();
        if (!ruid.isEmpty() && !ruid.equals("null")) {
            User to = users.get(ruid);
            if (to == null) throw new ApiError("回复的用户不存在");
            c.ruid = to.id;
            c.runame = to.username;
        }
        comments.add(c);
        notifyOwner(p, u, "评论了你的花艺：" + content);
        return new Reply("评论成功", gson.toJsonTree(c));
    }

    private Object collect(Request r, boolean add) {
        User u = requireUser(r);
        Post p = requirePost(r.p("pid").trim());
        Cang existing = findCollection(u.id, p.id);
        if (add && existing == null) {
            Cang c = new Cang();
            c.uid = u.id;
            c.pid = p.id;
            c.time = now();
            c.seq = next("collection");
            collections.add(c);
            notifyOwner(p, u, "收藏了你的花艺");
        } else if (!add && existing != null) {
            collections.remove(existing);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shoucang", String.valueOf(collectionCount(p.id)));
        return new Reply(add ? "收藏成功" : "已取消收藏", data);
    }

    private Object collectionList(Request r) {
        User u = requireUser(r);
        List<Post> mine = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) { // latest collected first
            Cang c = collections.get(i);
            if (c.uid.equals(u.id) && posts.containsKey(c.pid)) mine.add(posts.get(c.pid));
        }
        return postItems(page(mine, r));
    }

    // =====================================================================================
    // arrangements (my works) and used materials
    // =====================================================================================

    private Object saveArrangement(Request r) {
        User u = requireUser(r);
        Request.Part img90 = r.files.get("img90");
        Request.Part img45 = r.files.get("img45");
        if (img90 == null || img90.bytes.length == 0 || img45 == null || img45.bytes.length == 0) {
            throw new ApiError("请上传作品图片");
        }
        Arrangement a = new Arrangement();
        a.id = String.valueOf(next("arrangement"));
        a.uid = u.id;
        a.name = r.p("name");
        a.info = r.p("info");
        a.img90 = store(u, img90);
        a.img45 = store(u, img45);
        a.hes = r.p("hes").trim();
        a.huas = r.p("huas").trim();
        a.bgs = r.p("bgs").trim();
        a.fuliaos = r.p("fuliaos").trim();
        a.time = now();
        arrangements.put(a.id, a);
        recordUsed(u.id, "he", a.hes);
        recordUsed(u.id, "hua", a.huas);
        recordUsed(u.id, "bg", a.bgs);
        recordUsed(u.id, "fuliao", a.fuliaos);
        return new Reply("保存成功", arrangementJson(a));
    }

    private Object arrangementList(Request r) {
        // shared (always 0 from the app) does not filter: every arrangement of the user is listed
        String uid = r.p("uid").trim();
        List<Arrangement> list = new ArrayList<>();
        for (Arrangement a : arrangements.values()) {
            if (a.uid.equals(uid)) list.add(a);
        }
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (Arrangement a : page(list, r)) out.add(arrangementJson(a));
        return out;
    }

    private Object deleteArrangement(Request r) {
        User u = requireUser(r);
        Arrangement a = arrangements.get(r.p("id").trim());
        if (a == null) throw new ApiError("作品不存在");
        if (!a.uid.equals(u.id)) throw new ApiError("只能删除自己的作品");
        arrangements.remove(a.id);
        return new Reply("删除成功", new JsonObject());
    }

    /** One page when pagenum is sent (my materials), else the whole list. */
    private Object usedItems(Request r, String kind) {
        User u = requireUser(r);
        JsonArray out = new JsonArray();
        List<String> ids = usedList(u.id, kind);
        for (String id : r.p("pagenum").isEmpty() ? ids : page(ids, r)) {
            JsonObject item = catalog.item(kind, id);
            if (item != null) out.add(item);
        }
        return out;
    }

    private void recordUsed(String uid, String kind, String ids) {
        List<String> list = usedList(uid, kind);
        for (String id : ids.split(",")) {
            String t = id.trim();
            if (t.isEmpty()) continue;
            list.remove(t);
            list.add(0, t);
        }
    }

    private List<String> usedList(String uid, String kind) {
        return used.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private int next(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return n;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private User requireUser(Request r) {
        String uid = sessions.get(r.p("s"));
        if (uid == null || !users.containsKey(uid)) throw new ApiError("请先登录");
        return users.get(uid);
    }

    private User user(String uid, boolean required) {
        User u = users.get(uid);
        if (u == null && required) throw new IllegalArgumentException("no user " + uid);
        return u;
    }

    private User userByMobileRecord(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
    }

    private void checkCode(String mobile, String code) {
        String pending = smsCodes.get(mobile);
        if (pending == null || !pending.equals(code.trim())) throw new ApiError("验证码错误");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ApiError("密码长度应为6-20位");
    }

    private User newUser(String mobile, String password, String username) {
        User u = new User();
        u.id = String.valueOf(next("user"));
        u.mobile = mobile;
        u.password = password;
        u.username = username == null || username.isEmpty() ? "花友" + mobile.substring(Math.max(0, mobile.length() - 4)) : username;
        users.put(u.id, u);
        return u;
    }

    private String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        sessions.put(token.toString(), u.id);
        return token.toString();
    }

    /** The user as the app reads it (UserInfo); s only when given. */
    private static JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        if (token != null) o.addProperty("s", token);
        o.addProperty("mobile", u.mobile);
        o.addProperty("username", u.username);
        o.addProperty("info", u.info);
        o.addProperty("city", u.city);
        o.addProperty("year", u.year);
        o.addProperty("cover", u.cover);
        o.addProperty("vip", u.vip);
        return o;
    }

    private Post newPost(User u, String img, String content) {
        Post p = new Post();
        p.id = String.valueOf(next("post"));
        p.uid = u.id;
        p.img = img;
        p.content = content == null ? "" : content;
        p.time = now();
        int[] size = imageSize(img);
        p.width = size[0];
        p.height = size[1];
        posts.put(p.id, p);
        return p;
    }

    private Post requirePost(String id) {
        Post p = posts.get(id);
        if (p == null) throw new ApiError("帖子不存在");
        return p;
    }

    /** All posts (or one user's), newest first. */
    private List<Post> sortedPosts(String uid) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (uid == null || p.uid.equals(uid)) list.add(p);
        }
        Collections.reverse(list);
        return list;
    }

    /** A post in the list shape (CateNoteItem); counts are numeric strings. */
    private JsonObject postItem(Post p) {
        User author = users.get(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("uid", p.uid);
        o.addProperty("width", String.valueOf(p.width));
        o.addProperty("height", String.valueOf(p.height));
        o.addProperty("img", p.img);
        o.addProperty("content", p.content);
        o.addProperty("time", p.time);
        int commentCount = 0;
        for (Comment c : comments) {
            if (c.pid.equals(p.id)) commentCount++;
        }
        o.addProperty("comments", String.valueOf(commentCount));
        o.addProperty("likes", String.valueOf(p.likes.size()));
        o.addProperty("shoucang", String.valueOf(collectionCount(p.id)));
        o.addProperty("username", author == null ? "" : author.username);
        o.addProperty("usercover", author == null ? "" : author.cover);
        return o;
    }

    private JsonArray postItems(List<Post> list) {
        JsonArray out = new JsonArray();
        for (Post p : list) out.add(postItem(p));
        return out;
    }

    private Cang findCollection(String uid, String pid) {
        for (Cang c : collections) {
            if (c.uid.equals(uid) && c.pid.equals(pid)) return c;
        }
        return null;
    }

    private int collectionCount(String pid) {
        int n = 0;
        for (Cang c : collections) {
            if (c.pid.equals(pid)) n++;
        }
        return n;
    }

    private void notifyOwner(Post p, User actor, String content) {
        if (p.uid.equals(actor.id)) return;
        Message m = new Message();
        m.id = String.valueOf(next("message"));
        m.uid = p.uid;
        m.fromUid = actor.id;
        m.uname = actor.username;
        m.content = content;
        m.pid = p.id;
        m.time = now();
        messages.add(m);
    }

    private static JsonObject arrangementJson(Arrangement a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("uid", a.uid);
        o.addProperty("name", a.name);
        o.addProperty("info", a.info);
        o.addProperty("img90", a.img90);
        o.addProperty("img45", a.img45);
        o.addProperty("time", a.time);
        return o;
    }

    /** pagesize (default 20) and pagenum or pagesnum (default 1); a page past the end is empty. */
    private static <T> List<T> page(List<T> all, Request r) {
        int size = Math.max(1, r.intParam(20, "pagesize"));
        int num = Math.max(1, r.intParam(1, "pagenum", "pagesnum"));
        long from = (long) (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** Stores an uploaded file and returns its URL. */
    private String store(User owner, Request.Part part) {
        String type = sniffType(part);
        String ext = type.equals("image/png") ? "png" : type.equals("image/jpeg") ? "jpg" : "bin";
        Upload u = new Upload();
        u.name = "u" + next("upload") + "." + ext;
        u.uid = owner.id;
        u.contentType = type;
        u.bytes = part.bytes;
        u.size = part.bytes.length;
        uploads.put(u.name, u);
        return host + "/upload/" + u.name;
    }

    private static String sniffType(Request.Part part) {
        byte[] b = part.bytes;
        if (b.length >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "image/jpeg";
        String name = part.filename == null ? "" : part.filename.toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (part.contentType != null && part.contentType.startsWith("image/")) return part.contentType;
        return "application/octet-stream";
    }

    /** Width and height of one of this server's uploads or catalog images; 300x400 for any other URL. */
    private int[] imageSize(String url) {
        byte[] bytes = null;
        if (url.startsWith(host + "/upload/")) {
            Upload u = uploads.get(url.substring((host + "/upload/").length()));
            if (u != null) bytes = u.bytes;
        } else if (url.startsWith(host + "/img/") && url.endsWith(".png")) {
            bytes = catalog.png(url.substring((host + "/img/").length(), url.length() - ".png".length()));
        }
        if (bytes != null) {
            try (ImageInputStream in = new MemoryCacheImageInputStream(new ByteArrayInputStream(bytes))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    try {
                        reader.setInput(in);
                        return new int[]{reader.getWidth(0), reader.getHeight(0)};
                    } finally {
                        reader.dispose();
                    }
                }
            } catch (IOException ignored) {
                // not a readable image: fall back to the default size
            }
        }
        return new int[]{300, 400};
    }
}
