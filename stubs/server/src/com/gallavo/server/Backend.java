/*
 * Stand-in for the merchant app's backend, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers the app's signed form posts at /opengw/router/rest.htm from an in-memory state
 * seeded from data/seed.json. Not rebuilt: the SMS gateway (each code is only printed as
 * "SMS to <phone>: <code>"), payments, uploads and the real settlement and review processes.
 * Images the replies point at (avatars, the WeChat follow code) are plain coloured squares
 * served under /img/.
 */
package com.gallavo.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Backend {
    public static final String PATH = "/opengw/router/rest.htm";
    static final long DAY_MS = 86400000L;
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    static final String AES_KEY = "AES_KEY_16_BYTES";
    private static final List<String> IMAGE_KEYS = Arrays.asList("head_img", "id_head_img", "id_img",
            "head_shot", "img_data", "bankImg", "bank_back_img", "image", "id_back_img");
    /** Request keys naming the merchant: when sent non-empty they must name the token's merchant. */
    private static final List<String> OWNER_KEYS = Arrays.asList("member_no", "memberNo", "storeManager",
            "login_user_id", "helpMemberNo", "login_id");
    /** Reply serializer: leaves out the fields the server keeps for itself. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(State.Internal.class) != null;
        }

        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    public final State state = new State();
    final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Random random = new Random();
    private final HttpServer server;

    interface Handler {
        Map<String, Object> handle(Req r);
    }

    /** Refuses a request; the message goes back as result_code_msg with success false. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** The owner of an access token: a merchant, or a clerk (storeNo set) of one of its stores. */
    static class Session {
        final String memberNo, storeNo;

        Session(String memberNo, String storeNo) {
            this.memberNo = memberNo;
            this.storeNo = storeNo;
        }
    }

    /** One request: its form fields and, unless the method is open, the session of its token. */
    final class Req {
        final Map<String, String> p;
        final Session session;

        Req(Map<String, String> p, Session session) {
            this.p = p;
            this.session = session;
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        String need(String key, String message) {
            String v = get(key);
            if (v.isEmpty()) throw new Fail(message);
            return v;
        }

        int num(String key, int byDefault) {
            try {
                int n = Integer.parseInt(get(key));
                return n > 0 ? n : byDefault;
            } catch (NumberFormatException e) {
                return byDefault;
            }
        }

        State.Member member() {
            return state.member(session.memberNo);
        }

        boolean clerk() {
            return session.storeNo != null;
        }

        /** A store of the token's merchant (a clerk only reaches its own store). */
        State.Store store(String storeNo) {
            State.Store s = state.store(storeNo);
            if (s == null || !s.member_no.equals(session.memberNo) || (clerk() && !storeNo.equals(session.storeNo))) {
                throw new Fail("门店不存在");
            }
            return s;
        }
    }

    private Backend(int port) throws IOException {
        AccountMethods.register(this);
        BillMethods.register(this);
        StoreMethods.register(this);
        MemberMethods.register(this);
        CouponMethods.register(this);
        state.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::serve);
        server.createContext("/img/", this::image);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    /** Reloads the seed and drops every token and SMS code. */
    public synchronized void reset() {
        state.load();
        tokens.clear();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
    }

    /** Registers a method that needs a valid access_token. */
    void on(String method, Handler h) {
        handlers.put(method, h);
    }

    /** Registers a method that works without a token (sign-in, registration, password reset). */
    void open(String method, Handler h) {
        handlers.put(method, h);
        open.add(method);
    }

    String issueToken(String memberNo, String storeNo) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(memberNo, storeNo));
        return token;
    }

    /** "Sends" a six-digit code: prints it, keeps it under key, and returns it. */
    String sendSms(String key, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(key, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Address of a picture served by this server. */
    String img(String name) {
        return "http://127.0.0.1:" + port() + "/img/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            out = dispatch(parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private void image(HttpExchange ex) throws IOException {
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, 0x406080 | (ex.getRequestURI().getPath().hashCode() & 0x3F7F7F));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream o = ex.getResponseBody()) {
            o.write(png.toByteArray());
        }
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(key, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    /** Answers one request, always as {"<method>_response": {..., "success", "result_code_msg"}}. */
    synchronized String dispatch(Map<String, String> p) {
        String method = p.containsKey("method") ? p.get("method") : "";
        Map<String, Object> body;
        try {
            if (!sign(p).equals(p.get("sign"))) throw new Fail("签名错误");
            Handler h = handlers.get(method);
            if (h == null) throw new Fail("不支持的接口:" + method);
            Session s = null;
            if (!open.contains(method)) {
                s = tokens.get(p.get("access_token"));
                if (s == null) throw new Fail("登录已失效,请重新登录");
                for (String key : OWNER_KEYS) {
                    String v = p.get(key);
                    // the push bind sends a clerk's store number as member_no; its handler checks it
                    if (v != null && !v.isEmpty() && !v.equals(s.memberNo) && !method.equals("gallavo.msg.cid.bind")) {
                        throw new Fail("无权操作该商户");
                    }
                }
            }
            body = h.handle(new Req(p, s));
            body.put("success", true);
            if (!body.containsKey("result_code_msg")) body.put("result_code_msg", "操作成功");
        } catch (Fail f) {
            body = map("success", false, "result_code_msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = map("success", false, "result_code_msg", "服务器内部错误");
        }
        return GSON.toJson(Collections.singletonMap(method.replace('.', '_') + "_response", body));
    }

    /** The app's request sign: secret + key1value1 + ... (sorted keys, image keys left out) + secret, MD5, upper hex. */
    static String sign(Map<String, String> p) {
        List<String> keys = new ArrayList<>(p.keySet());
        Collections.sort(keys);
        StringBuilder s = new StringBuilder(SIGN_SECRET);
        for (String k : keys) {
            if (!k.equals("sign") && !IMAGE_KEYS.contains(k)) s.append(k).append(p.get(k));
        }
        s.append(SIGN_SECRET);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses the app's AESUtil: AES/ECB/PKCS5Padding with the UTF-8 bytes of key, upper-case hex in. */
    static String decryptAes(String hex, String key) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("密码解密失败");
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static JsonObject json(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** A comma list of ids ("3,7"), blanks dropped. */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    static BigDecimal decimal(String s, String message) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Rows of 1-based page index of size rows each. */
    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> pageJson(int items, int index, int size) {
        return map("items", items, "page", index, "pages", (items + size - 1) / size);
    }

    /** Start of the day offsetDays after the day of time. */
    static long dayStart(long time, int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return c.getTimeInMillis();
    }

    /** The app's day format, yyyy-MM-dd. */
    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    /** Start of the day written yyyy-MM-dd, or a refusal. */
    static long parseDay(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            if (!s.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ParseException(s, 0);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw new Fail("日期格式错误:" + s);
        }
    }
}
